/*
 * Base screen for the app's activities. It routes back presses through a callback that first
 * schedules an interstitial ad, sets up a toolbar with an up arrow, and shows a pulsing upgrade
 * button to users without an active purchase. It also wraps three permission requesters, so a
 * subclass either runs an action at once when access is already granted or hands it to a
 * permission request. The requesters are built in onCreate, so the check methods work only after
 * onCreate, and setupUpgradeShortcut must run before onResume for the button to be shown or
 * hidden.
 */
package com.lanleria.voice.changer.component.base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.utils.PhUtils
import com.lanleria.voice.changer.utils.getExternalStoragePermissionRequester
import com.lanleria.voice.changer.utils.getRecordAudioPermissionRequester
import com.lanleria.voice.changer.utils.getVideoRecordingPermissions
import com.lanleria.voice.changer.utils.requestPermission
import com.lanleria.voice.changer.utils.requestPermissions
import permission.PermissionUtils
import permission.RecordAudioPermissionRequester
import permission.StoragePermissionRequester

open class BaseActivity : AppCompatActivity() {

    private val TAG = "BaseActivity"

    /**
     * Lock for syncCall. Each activity instance has its own, so calls are serialized only within
     * one activity.
     */
    private val threadLocker = Any()

    private lateinit var storagePermissionsRequester: StoragePermissionRequester
    private lateinit var videoRecordingPermissionsRequester: StoragePermissionRequester
    private lateinit var recordAudioPermissionRequester: RecordAudioPermissionRequester

    private var upgradeButton: View? = null

    /**
     * Enabled from the start, so every back press goes to handleBackPress, including the one the
     * up button dispatches.
     */
    val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * The callback is disabled before dispatching again, so the dispatcher falls through to the
     * default handling, which normally finishes the activity, instead of calling this method in a
     * loop. An override that still wants to leave must disable it too.
     */
    open fun handleBackPress() {
        PhUtils.showInterstitialAdOnNextActivity(this)

        onBackPressedCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        storagePermissionsRequester = getExternalStoragePermissionRequester()
        recordAudioPermissionRequester = getRecordAudioPermissionRequester()
        videoRecordingPermissionsRequester = getVideoRecordingPermissions()
    }

    override fun onResume() {
        super.onResume()

        // Copied to a local so the null check smart-casts and the delayed lambda keeps using the
        // same view.
        val upgradeButton = this.upgradeButton
        if (upgradeButton != null) {
            val isPremium = PhUtils.hasActivePurchase()

            if (!isPremium) {
                upgradeButton.setVisibility(View.VISIBLE)

                // Pulse the upgrade button to draw attention to it
                upgradeButton.postDelayed(
                    {
                        // Checked again after the 500 ms delay because the button may have been
                        // hidden in between. The scale grows to 110% around the view's centre.
                        // With repeatCount 5 and REVERSE it runs 6 passes, three grow-and-shrink
                        // cycles, and ends at normal size.
                        if (upgradeButton.visibility == View.VISIBLE) {
                            val pulseAnimation: Animation =
                                ScaleAnimation(
                                    1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f
                                )
                            pulseAnimation.repeatCount = 5
                            pulseAnimation.repeatMode = Animation.REVERSE
                            // Each pass lasts the platform's long animation time, so the whole
                            // pulse takes six times that long.
                            pulseAnimation.duration =
                                resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                            upgradeButton.startAnimation(pulseAnimation)
                        }
                    },
                    500
                )
            } else {
                upgradeButton.setVisibility(View.GONE)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The up arrow goes through the dispatcher, so it gets the same ad and exit handling as
        // the system back press.
        return if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun setupDefaultToolbar() {
        // The nullable cast keeps a layout without R.id.toolbar from crashing, and the safe calls
        // below then act only if an action bar exists.
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Stores the button for onResume to show or hide. The source string is passed on to the
     * premium offering when the button is tapped.
     */
    fun setupUpgradeShortcut(source: String) {
        upgradeButton = findViewById(R.id.btn_upgrade)

        if (upgradeButton != null) {
            upgradeButton?.setOnClickListener {
                PhUtils.showPremiumOffering(this, source)
            }
        }
    }

    fun checkVideoRecordingPermissions(onGranted: () -> Unit) {
        if (videoRecordingPermissionsRequester.hasPermissions()) {
            onGranted()
        } else {
            requestPermissions(
                this, videoRecordingPermissionsRequester, onGranted
            )
        }
    }

    /**
     * Read-write access is checked with the same storage requester that reading media uses.
     */
    fun checkReadWritePermission(readWriteGrantedAction: () -> Unit) {
        checkReadMediaPermission { readWriteGrantedAction() }
    }

    fun checkReadMediaPermission(onGranted: () -> Unit) {
        if (storagePermissionsRequester.hasPermissions()) {
            onGranted()
        } else {
            requestPermissions(
                this,
                storagePermissionsRequester,
                onGranted
            )
        }
    }

    /**
     * Returns true only when block ran immediately. False means a permission request was started,
     * and block then runs only through that request's callback.
     */
    fun checkRecordAudioPermission(block: () -> Unit): Boolean {
        val isGranted = PermissionUtils.hasPermission(
            recordAudioPermissionRequester.context,
            recordAudioPermissionRequester.permission
        )

        if (isGranted) {
            block()
            return true
        } else {
            requestPermission(
                this@BaseActivity,
                recordAudioPermissionRequester
            ) {
                block()
            }
            return false
        }
    }

    private lateinit var writePermissionGrantedAction: () -> Unit

    /**
     * Runs f on the calling thread while holding this activity's lock, so other syncCall callers
     * on the same activity wait until it returns.
     */
    internal fun syncCall(f: Runnable) {
        synchronized(threadLocker) {
            f.run()
        }
    }
}
