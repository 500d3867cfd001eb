/*
 * Shows server-driven Compose content in an edge-to-edge activity. Each time window focus changes,
 * it turns fullscreen on or off from the remote paywall fullscreen setting.
 */
package com.telriro.premiumhelper.serverdriven.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import app.ui.ServerDrivenContent
import com.telriro.premiumhelper.PremiumHelper
import config.ConfigKeys
import markers.ActivityMarkers
import screens.ScreenMarker
import window.WindowFlags

class ServerDrivenActivity : AppCompatActivity(), ActivityMarkers.Marker, ScreenMarker {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn behind the system bars, so the Column adds systemBarsPadding to keep it
        // clear of them.
        enableEdgeToEdge()

        setContent {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background)
                    .systemBarsPadding(),
            ) {
                ServerDrivenContent(this@ServerDrivenActivity)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Read again on every focus change, so the current configuration value is always used.
        val isFullScreen: Boolean = PremiumHelper.get()
            .configuration[ConfigKeys.PH_IS_PAYWALL_FULLSCREEN]

        // Fullscreen applies only while the window is focused and the flag is on. Losing focus,
        // for example to a dialog, turns it off.
        WindowFlags.setFullscreen(
            this,
            hasFocus && isFullScreen,
        )
    }
}
