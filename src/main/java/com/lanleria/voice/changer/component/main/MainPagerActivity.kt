/*
 * Main screen that shows four pages in a ViewPager2, driven by a bottom navigation bar and a side
 * drawer. Pages call in through the MediaPickerDelegate overrides, and most of these first run a
 * permission check that is given the actual launch as a callback. Media picked through a picker,
 * the document chooser or the video recorder returns through one of four result launchers, and
 * openEditor routes it to the audio or video effect editor. The page-change callback keeps the
 * bottom bar in sync with the pager and arms an interstitial on every page change after the first.
 * On Android 13 and later, notification permission is requested once a relaunch completes.
 */
package com.lanleria.voice.changer.component.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import permission.PermissionUtils
import permission.RecordAudioPermissionRequester
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.media.audio.live.LivePlaybackActivity
import com.lanleria.voice.changer.component.media.audio.recording.MediaPickerDelegate
import com.lanleria.voice.changer.component.media.video.editing.effect.VideoSoundEffectActivity
import com.lanleria.voice.changer.component.media.video.record.VideoRecodingActivity
import com.lanleria.voice.changer.component.settings.ui.SettingsActivity
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.PhUtils
import com.lanleria.voice.changer.utils.getNotificationPermissionRequester
import com.lanleria.voice.changer.utils.requestNotificationPermission
import relaunch.RelaunchResult
import relaunch.ScreenDelegate
import app.files.FileUtils
import timber.log.Timber
import com.excellent.tools.voice.changer.R as AppR

class MainPagerActivity : BaseActivity(), MediaPickerDelegate, ScreenDelegate {

    companion object {
        private const val TAG = "MainPagerActivity"
    }

    /**
     * Result launchers are created as fields so they are registered before the activity starts,
     * which registerForActivityResult requires; registering them later, for example in a click
     * handler, throws.
     */
    private val mediaSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onMediaSelectionResult(result)
        }
    private val audioSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAudioSelectionResult(result)
        }
    private val videoSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onVideoSelectionResult(result)
        }
    private val videoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onVideoCaptureResult(result)
        }

    /**
     * Set only on API 33 and later; on older devices it stays null and onRelaunchComplete does
     * nothing.
     */
    private var notificationPermissionRequester: RecordAudioPermissionRequester? = null
    /**
     * Both lateinit fields are assigned in setupNavigationDrawer, so handleBackPress and onResume
     * depend on onCreate having run setupViews.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    /**
     * Lets the first selection delivered to the page callback pass without an interstitial; every
     * later tab change shows one.
     */
    private var isFirstOpen = true

    /**
     * All four result handlers follow the same rule: a cancelled result, a missing intent or a
     * missing data URI is silently dropped, and anything else goes to openEditor.
     */
    fun onMediaSelectionResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return

        val data = result.data ?: return
        val uri = data.data ?: return

        openEditor(uri)
    }

    fun onAudioSelectionResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return

        val data = result.data ?: return
        val uri = data.data ?: return

        openEditor(uri)
    }

    fun onVideoSelectionResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return

        val data = result.data ?: return
        val uri = data.data ?: return

        openEditor(uri)
    }

    fun onVideoCaptureResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return

        val data = result.data ?: return
        val uri = data.data ?: return

        openEditor(uri)
    }

    /**
     * ACTION_PICK on the MediaStore audio collection; if no app can handle it, launch throws and
     * the code falls back to the generic chooser, which runs the read-media check again.
     */
    private fun runAudioPicker() {
        try {
            val audioPickIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)

            // Called right before each external launch, immediately ahead of the launcher call.
            PhUtils.ignoreNextAppStart()
            audioSelectionLauncher.launch(audioPickIntent)
        } catch (e: Exception) {
            Timber.e(e)
            openMediaChooser()
        }
    }

    fun runVideoPicker() {
        try {
            val videoPickIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

            PhUtils.ignoreNextAppStart()
            videoSelectionLauncher.launch(videoPickIntent)
        } catch (e: Exception) {
            Timber.e(e)
            openMediaChooser()
        }
    }

    /**
     * Unlike the pickers, a failed launch here has no fallback and is not logged.
     */
    private fun runVideoRecorder() {
        try {
            PhUtils.ignoreNextAppStart()
            videoCaptureLauncher.launch(Intent(this, VideoRecodingActivity::class.java))
        } catch (e: Exception) {
            // A failed launch is ignored
        }
    }

    private fun runLivePlayback() {
        // Live playback needs no result, so it uses a plain startActivity, with the interstitial
        // armed for the next activity.
        PhUtils.showInterstitialAdOnNextActivity(this)
        startActivity(
            Intent(
                this,
                LivePlaybackActivity::class.java,
            )
        )
    }

    private fun runMediaChooser() {
        try {
            val fileSelectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "audio/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("audio/*", "video/*"))
            }

            PhUtils.ignoreNextAppStart()
            mediaSelectionLauncher.launch(fileSelectionIntent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * A URI for which FileUtils.isVideoUri returns true opens VideoSoundEffectActivity, and any
     * other URI opens SoundEffectActivity; in both cases the URI is passed as the intent data.
     */
    private fun openEditor(uri: Uri) {
        val editIntent =
            (if (FileUtils.isVideoUri(this, uri)) {
                Intent(this, VideoSoundEffectActivity::class.java)
            } else {
                Intent(this, SoundEffectActivity::class.java)
            }).apply {
                data = uri
            }

        startActivity(editIntent)
    }

    private fun openMediaChooser() {
        checkReadMediaPermission { runMediaChooser() }
    }

    private fun setupNavigationDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout)
        // The toolbar's navigation icon opens the drawer from the start edge.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            drawerLayout.openDrawer(Gravity.START)
        }

        navigationView = findViewById(R.id.navigationView)
        navigationView.setNavigationItemSelectedListener(::onNavigationItemSelected)
    }

    /**
     * Live playback goes through openLivePlayback so that the record-audio check applies. Every
     * item, including an unknown id, ends by clearing its checked state, closing the drawer and
     * returning true.
     */
    private fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_live_playback -> {
                openLivePlayback()
            }

            R.id.action_settings -> {
                PhUtils.showInterstitialAdOnNextActivity(this)
                startActivity(
                    Intent(
                        this,
                        SettingsActivity::class.java,
                    )
                )
            }

            R.id.action_rate_app -> {
                PhUtils.showRateDialog(
                    supportFragmentManager
                )
            }

            R.id.action_share -> {
                PhUtils.shareMyApp(
                    this
                )
            }

            R.id.action_contact_support -> {
                PhUtils.sendEmail(
                    this
                )
            }

            R.id.action_personalized_ads -> {
                PhUtils.showConsentDialog(this)
            }

            R.id.action_privacy_policy -> {
                PhUtils.showPrivacyPolicy(
                    this
                )
            }

            R.id.action_terms -> {
                PhUtils.showTermsAndConditions(
                    this
                )
            }
        }

        menuItem.isChecked = false // I don't want anything to be checked here
        drawerLayout.closeDrawers()
        return true
    }

    private fun setupViews() {
        setSupportActionBar(findViewById(R.id.toolbar))

        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        val adapter = MainPagerAdapter(this)
        viewPager.adapter = adapter
        // A limit equal to itemCount (4) keeps every page's fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.offscreenPageLimit = adapter.itemCount

        val bottomNavigationView =
            findViewById<BottomNavigationView>(R.id.bottom_navigation_view).apply {
                setOnItemSelectedListener { item ->
                    val index = when (item.itemId) {
                        R.id.tab_my_records -> MainPagerAdapter.MEDIA_LIST_INDEX
                        R.id.tab_record -> MainPagerAdapter.RECORD_INDEX
                        R.id.tab_sound_effect -> MainPagerAdapter.SOUND_EFFECT_INDEX
                        R.id.tab_tts -> MainPagerAdapter.TTS_INDEX

                        else -> -1
                    }

                    return@setOnItemSelectedListener if (0 <= index) {
                        viewPager.setCurrentItem(index, false)
                        true
                    } else {
                        false
                    }
                }
            }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (!isFirstOpen) {
                    PhUtils.showInterstitialAd(this@MainPagerActivity)
                }
                isFirstOpen = false

                // This reverse map must mirror the tab-to-index map above. An unmapped position
                // yields 0 as the item id. Setting selectedItemId fires the bar's listener, which
                // asks for the page already shown.
                val selectedItem = when (position) {
                    MainPagerAdapter.MEDIA_LIST_INDEX -> R.id.tab_my_records
                    MainPagerAdapter.RECORD_INDEX -> R.id.tab_record
                    MainPagerAdapter.SOUND_EFFECT_INDEX -> R.id.tab_sound_effect
                    MainPagerAdapter.TTS_INDEX -> R.id.tab_tts

                    else -> 0
                }

                bottomNavigationView.selectedItemId = selectedItem
            }
        })

        // Disable Swipe
        viewPager.isUserInputEnabled = false
        // Set Default to Record
        viewPager.setCurrentItem(MainPagerAdapter.RECORD_INDEX, false)
        // The bar is set explicitly because the page callback may already have fired before the
        // default page was applied.
        bottomNavigationView.selectedItemId = R.id.tab_record

        setupUpgradeShortcut(source = "main_screen")

        // Runs last in setupViews, so the drawer fields are ready before onResume reads
        // navigationView.
        setupNavigationDrawer()
    }

    /**
     * An open drawer is closed and the back press is consumed. Otherwise this callback is disabled
     * before the press is dispatched again, so the next handler in line (by default, finishing the
     * activity) runs instead of this method.
     */
    override fun handleBackPress() {
        // If Drawer is open, I need to close that first
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers()

            return
        }

        // Remove this guy, else there will be infinite looping
        onBackPressedCallback.isEnabled = false

        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity_main_tab)

        // The notification runtime permission exists only from TIRAMISU (API 33).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionRequester = getNotificationPermissionRequester()
        }


        // Needed because enableEdgeToEdge lets content draw under the system bars: the toolbar
        // takes the top inset and the bottom bar takes the bottom inset.
        AndroidUtils.handleInsets(
            this,
            topView = findViewById(R.id.toolbar),
            bottomView = findViewById(R.id.bottom_navigation_view),
        )

        setupViews()
    }

    override fun onRelaunchComplete(result: RelaunchResult) {
        notificationPermissionRequester?.apply {
            // Asks only when the permission is not already granted.
            if (!PermissionUtils.hasPermission(context, permission)) {
                this@MainPagerActivity.requestNotificationPermission(this)
            }
        }
    }

    /**
     * The drawer menu is recomputed on every resume. With an active purchase the contact item
     * shows the VIP title and the personalized-ads item is hidden. Without one, that item is shown
     * only when PhUtils.isPrivacyOptionsRequired is true.
     */
    override fun onResume() = super.onResume().also {
        val menu = navigationView.menu
        val contactSupportItem = menu.findItem(R.id.action_contact_support)
        val personalizedAdsItem = navigationView.menu.findItem(R.id.action_personalized_ads)

        contactSupportItem?.setTitle(
            if (PhUtils.hasActivePurchase()) {
                AppR.string.contact_vip_support_title
            } else {
                AppR.string.contact_support_title
            },
        )

        personalizedAdsItem?.isVisible =
            !PhUtils.hasActivePurchase() && PhUtils.isPrivacyOptionsRequired()
    }

    /**
     * The audio and video pickers both need read-media permission; openSoundEditor below skips
     * every check and opens the editor directly.
     */
    override fun openAudio() = checkReadMediaPermission(::runAudioPicker)

    override fun openFileChooser() = openMediaChooser()

    override fun openLivePlayback() {
        checkRecordAudioPermission(::runLivePlayback)
    }

    override fun openSoundEditor(uri: Uri) = openEditor(uri)

    override fun openVideo() = checkReadMediaPermission(::runVideoPicker)

    /**
     * The recorder uses its own permission check before launching VideoRecodingActivity for a
     * result.
     */
    override fun openVideoRecorder() = checkVideoRecordingPermissions(::runVideoRecorder)
}
