package com.lanleria.voice.changer.component.settings.ui

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.commit
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.utils.AndroidUtils

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setupDefaultToolbar()
        // Comes after setupDefaultToolbar. If supportActionBar is null, the title is skipped.
        supportActionBar?.title = getString(R.string.settings)

        // After a recreation the restored fragment is already there.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(R.id.settings_container, MySettingsFragment())
        }

        val toolbar = findViewById<View>(R.id.toolbar)
        // Insets are applied to the toolbar rather than to the whole layout.
        AndroidUtils.handleInsets(this, toolbar)

    }

}
