/*
 * Extension functions that wire SoundEffectActivity's views to its view model and LiveData state.
 * setupViews is the entry point: it sets up the toolbar, binds the text and loading views, builds
 * the volume panel, then runs setupControls and setupEffectPager, which assign the activity's
 * button, slider, pager and navigation fields, so those fields stay null until it has run. The
 * three-page effect pager and the bottom navigation drive each other through onEffectTabSelected
 * and a page-change callback. showLoading and hideLoading keep the loading flag and the loading
 * overlay in step.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.common.LoadingViewHolder
import com.lanleria.voice.changer.utils.PhUtils
import com.lanleria.voice.changer.utils.resolveColorAttr

internal fun SoundEffectActivity.setupViews() {
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = getString(R.string.title_activity_sound_effects)

    txtPlayingPosition = findViewById(R.id.txt_playing_position)
    txtSoundDuration = findViewById(R.id.txt_duration)

    loadingViewHolder =
        LoadingViewHolder(findViewById(R.id.editor_loading_container)).apply { hideLoading() }

    volumePanelController =
        VolumePanelController(findViewById(R.id.media_volume_panel), this)
    setupControls()
    setupEffectPager()
}

internal fun SoundEffectActivity.setupControls() {
    btnRepeat = findViewById(R.id.btn_repeat)
    // The observer is registered before the default is written below, so the tint also follows
    // that first value.
    viewModel.repeat.observe(this) { isRepeat ->
        val tint = if (isRepeat)
            resolveColorAttr(R.attr.colorPrimary)
        else
            resolveColorAttr(R.attr.colorOnSurface)
        btnRepeat?.imageTintList = ColorStateList.valueOf(tint)
    }
    btnRepeat?.setOnClickListener {
        // The !! relies on repeat never holding null; the view model starts it at true.
        viewModel.repeat.value = !viewModel.repeat.value!!
    }
    // Default to repeat ON
    viewModel.repeat.value = true

    audioSeekBar = findViewById(R.id.audio_process_bar)
    audioSeekBar?.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
        @SuppressLint("RestrictedApi")
        override fun onStartTrackingTouch(slider: Slider) {
            audioSeekBarDragging = true
        }

        @SuppressLint("RestrictedApi")
        override fun onStopTrackingTouch(slider: Slider) {
            audioSeekBarDragging = false
            // Seeking happens only on release, so one drag gives a single seek, with the value
            // truncated to Int (for example 1534.7 becomes 1534).
            val position = (slider.value).toInt()
            seekToPosition(position)
        }
    })

    btnPlayPause = findViewById(R.id.btn_play_pause)

    playing.observe(this) {
        if (it) {
            btnPlayPause?.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_round_pause_24))
        } else {
            btnPlayPause?.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_round_play_arrow_24))
        }
    }
    btnPlayPause?.setOnClickListener { onPlayPauseButtonClicked() }

    btnSave = findViewById(R.id.btn_save)
    btnSave?.setOnClickListener { onSaveButtonClicked() }
    // The button stays hidden until saving first emits.
    btnSave?.visibility = View.GONE

    saving.observe(this) {
        // This is recomputed only when saving emits, and loading must be non-null at that moment.
        btnSave?.visibility = if (it || loading.value!!) View.GONE else View.VISIBLE
    }

    findViewById<View>(R.id.btn_cut).setOnClickListener {
        onCutButtonClicked()
    }

    findViewById<View>(R.id.btn_media_volume).setOnClickListener {
        volumePanelController?.show()
    }

    bottomNav = findViewById(R.id.effect_tab_layout)
}

internal fun SoundEffectActivity.setupEffectPager() {
    val adapter = EffectPagerAdapter(this)
    effectPager = findViewById(R.id.effect_pager)
    effectPager?.adapter = adapter
    // A limit equal to the page count keeps every page retained, so switching tabs does not
    // rebuild them.
    effectPager?.offscreenPageLimit = adapter.itemCount

    // Sync BottomNavigationView with ViewPager2
    val tabLayout = findViewById<BottomNavigationView>(R.id.effect_tab_layout)
    tabLayout.setOnItemSelectedListener { item ->
        onEffectTabSelected(item)
    }
    effectPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // An interstitial ad appears when landing on page 0 or 2, but not on the first
            // selection after opening, because isFirstOpen is cleared right after.
            if (position != 1 && !isFirstOpen) { // built-in effects and background effects
                PhUtils.showInterstitialAd(this@setupEffectPager)
            }
            isFirstOpen = false
            // Positions map back to tab ids so the highlighted tab matches pages changed in code;
            // an unknown position falls back to the built-in tab.
            tabLayout.selectedItemId = when (position) {
                0 -> R.id.tab_builtin_effect
                1 -> R.id.tab_custom_effect
                2 -> R.id.tab_background_effect
                else -> R.id.tab_builtin_effect
            }
        }
    })

    // Disable swipe
    effectPager?.setUserInputEnabled(false)
}

private fun SoundEffectActivity.onEffectTabSelected(item: MenuItem): Boolean {
    // An unknown item id falls back to page 0.
    val targetIndex = when (item.itemId) {
        R.id.tab_builtin_effect -> 0
        R.id.tab_custom_effect -> 1
        R.id.tab_background_effect -> 2
        else -> 0
    }

    if (targetIndex == 1) { // Custom effect tab requires premium
        if (!PhUtils.hasActivePurchase()) {
            PhUtils.showPremiumOffering(this, "custom_effects")
            // Returning false keeps the current tab highlighted and leaves the pager where it is.
            return false
        }
    }

    effectPager?.setCurrentItem(targetIndex, true)
    return true
}

internal fun SoundEffectActivity.showLoading(
    messageId: Int,
    indeterminate: Boolean = false,
    min: Int = 0,
    max: Int = 100
) {
    // The flag is set before the overlay is shown, and the save button visibility reads it.
    loading.value = true
    loadingViewHolder?.showLoading(messageId, indeterminate, min, max)
}

internal fun SoundEffectActivity.hideLoading() {
    loading.value = false
    loadingViewHolder?.hideLoading()
}
