/*
 * Shows one audio item with playback and buttons to apply an effect, cut, convert, share, set as
 * ringtone, delete or open in another app. The current item lives in the view model's record.
 * setMedia writes it there and swaps in a fresh playback fragment, and observers keep the toolbar
 * title and delete button in step. Input comes once from the launching intent, either as a
 * parcelled item or as a file path read into an item. Cutting and converting run in other screens
 * through result launchers, and their output file is inserted into the media repository and then
 * becomes the shown item.
 */
package com.lanleria.voice.changer.component.media.audio.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.audio.editing.cutting.AudioCuttingActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.media.audio.editing.transform.AudioFormatConvertingActivity
import com.lanleria.voice.changer.component.media.audio.playback.PlaybackFragment
import com.lanleria.voice.changer.component.media.audio.playback.audio.MediaInfoExtractor
import com.lanleria.voice.changer.component.media.common.MediaDetailActivity
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.PhUtils
import logging.Logger
import java.io.File

class AudioDetailActivity : MediaDetailActivity() {

    /**
     * Scoped to the activity by viewModels, so record survives configuration changes while the
     * activity itself is rebuilt.
     */
    val model by viewModels<AudioDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_detail)
        // Without usable input the screen closes before any view or listener is set up. A screen
        // recreated after rotation keeps the view model's item (maybe a cut or converted one) and
        // its restored player.
        if (model.record.value == null && !prepareInputData()) {
            finish()
            return
        }
        AndroidUtils.handleInsets(this, findViewById(R.id.toolbar))
        setupViews()
        setupUpgradeShortcut("audio_detail_screen")
    }

    private fun setupViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The title follows every change of the item, so it updates after a cut or converted
        // result replaces it. A null value keeps the old title.
        model.record.observe(this) { mediaItem ->
            if (mediaItem != null) {
                supportActionBar?.title = mediaItem.name
            }
        }

        findViewById<View>(R.id.btn_apply_effect).apply {
            visibility = View.VISIBLE
            setOnClickListener { openEffectActivity() }
        }

        findViewById<View>(R.id.btn_cut).setOnClickListener { openAudioCutting() }


        findViewById<View>(R.id.btn_convert).setOnClickListener { openAudioConvert() }

        findViewById<View>(R.id.btn_share).setOnClickListener {
            val selectedRecord = model.record.value ?: return@setOnClickListener
            shareMedia(selectedRecord)
        }

        findViewById<View>(R.id.btn_set_ringtone).setOnClickListener {
            model.record.value?.uri?.let { uri ->
                showDialogSetRingtone(uri)
            }
        }

        findViewById<View>(R.id.btn_delete).apply {
            visibility = View.GONE
            // Each emission sets a new click listener bound to that emission's record, so delete
            // acts on the item shown most recently.
            model.record.observe(this@AudioDetailActivity) { record ->
                // items with id -1 are not stored locally and cannot be deleted
                visibility = if (record == null || record.id != -1L) View.VISIBLE else View.GONE
                setOnClickListener { record?.let { deleteLocalMediaItem(it) } }
            }
        }

        findViewById<View>(R.id.btn_open_with).setOnClickListener {
            val record = model.record.value
            if (record != null) {
                openMediaFileWithOtherApp(record)
            }
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires. Any result code other than RESULT_OK leaves the current item as it
     * is.
     */
    private val cuttingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        result.data.let { intent ->
            handleAfterCut(EditingInfo.fromIntent(intent))
        }
    }

    private val convertingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            handleAfterConvert(EditingInfo.fromIntent(result.data))
        }
    }

    private val applyEffectLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->

    }


    /**
     * Returns true once an item has been set. The "record" extra takes precedence: if that key
     * exists but holds no parcel, the "inputFile" path is not tried and the result is false. Any
     * exception, such as one from reading media info off the path, is logged and also yields
     * false, which makes onCreate finish.
     */
    private fun prepareInputData(): Boolean {
        try {
            if (intent.hasExtra("record")) {
                val record = intent.getParcelableExtra<MediaItem>("record")
                if (record != null) {
                    setMedia(record)
                    return true
                }
            } else {
                val inputFilePath = intent.getStringExtra("inputFile")
                if (inputFilePath != null) {
                    val inputFile = File(inputFilePath)
                    val inputRecord = MediaInfoExtractor.readMedia(inputFile)
                    setMedia(inputRecord)
                    return true
                } else {
                    Logger.logMessage("record not found")
                }
            }

        } catch (e: Exception) {
            Logger.logException(e)
        }

        return false
    }

    /**
     * Stores the item before replacing the fragment, so the title and delete-button observers fire
     * for it. The autoPlay flag is read from the launching intent each time, so a cut or converted
     * result plays or waits the same way the first item did. Replacing into the container with the
     * fixed tag leaves one playback fragment there.
     */
    private fun setMedia(mediaItem: MediaItem) {
        model.record.value = mediaItem

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.audio_view_container2, PlaybackFragment
                .newInstance(mediaItem, intent.getBooleanExtra("autoPlay", false)),
                "PlaybackFragment2")
        ft.commit()
    }

    /**
     * Setting a ringtone needs the system write-settings permission. Without it, the system
     * settings screen for this package opens instead. Nothing re-checks on return, so the user
     * taps the button again after granting.
     */
    private fun showDialogSetRingtone(uri: Uri) {
        if (Settings.System.canWrite(this)) {
            AndroidUtils.showDialogSelectRingtoneType(this, uri)
        } else {
            PhUtils.ignoreNextAppStart()
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    /**
     * Handles a finished conversion. If there is no output file, it returns without any message.
     * The file is deleted right after insertion, whether or not insertion returned an item. A
     * returned item becomes the shown item. Exceptions are logged and shown through ErrorParser.
     */
    fun handleAfterConvert(editingInfo: EditingInfo) {
        try {
            val outputFile = editingInfo.asOutputFile() ?: return

            val mediaRepository = VoiceChangerApplication.injector.provideMediaRepository()
            val addedItem = mediaRepository.insertMedia(outputFile)

            // delete temporary file (if needed)
            outputFile.delete()

            if (addedItem != null) {
                setMedia(addedItem)
                Toast.makeText(this, R.string.action_success, Toast.LENGTH_SHORT).show()
            } else {
                showError(AppException(13))
            }

        } catch (e: Exception) {
            Logger.logException(e)
            showError(ErrorParser.parseException(e, this))
        }
    }

    /**
     * Runs only when the cut produced valid output. It inserts the file prepared in
     * openAudioCutting and shows the new item. Unlike handleAfterConvert, it does not delete the
     * output file afterward.
     */
    private fun handleAfterCut(editingInfo: EditingInfo) {
        if (!editingInfo.isOutputValid()) {
            return
        }
        try {
            val curItem = model.record.value ?: return

            val outputFile = editingInfo.asOutputFile()!!

            val mediaRepository = VoiceChangerApplication.injector.provideMediaRepository()
            val addedItem = mediaRepository.insertMedia(outputFile)
            if (addedItem == null) {
                showError(AppException(13))
                return
            }
            setMedia(addedItem)
            Toast.makeText(this, R.string.action_success, Toast.LENGTH_SHORT).show()

        } catch (e: Exception) {
            Logger.logException(e)
            showError(ErrorParser.parseException(e, this))
        }
    }

    /**
     * Hands the whole record to the converter, with no output path set here. The result comes back
     * through convertingLauncher.
     */
    private fun openAudioConvert() {
        val record = model.record.value ?: return

        val intent = Intent(this, AudioFormatConvertingActivity::class.java)
        val editingInfo = EditingInfo()
        editingInfo.setRecord(record)

        editingInfo.writeTo(intent)

        PhUtils.showInterstitialAdOnNextActivity(this)
        convertingLauncher.launch(intent)
    }

    /**
     * Only the URI goes out, together with an output file created up front from the record's name,
     * which handleAfterCut later inserts.
     */
    private fun openAudioCutting() {
        val record = model.record.value ?: return
        val editingInfo = EditingInfo()
        editingInfo.setInputUri(record.uri)

        val fileRepository = VoiceChangerApplication.injector.provideFileRepository()
        val outputFile = fileRepository.createMediaFile(record.name)
        editingInfo.setOutputFilePath(outputFile.absolutePath)

        val intent = Intent(this@AudioDetailActivity, AudioCuttingActivity::class.java)
        editingInfo.writeTo(intent)

        PhUtils.showInterstitialAdOnNextActivity(this)
        cuttingLauncher.launch(intent)
    }

    /**
     * Passes only the input URI, with no output path.
     */
    private fun openEffectActivity() {
        val record = model.record.value ?: return
        val intent = Intent(this@AudioDetailActivity, SoundEffectActivity::class.java)

        val info = EditingInfo()
        info.setInputUri(record.uri)

        info.writeTo(intent)

        PhUtils.showInterstitialAdOnNextActivity(this)
        applyEffectLauncher.launch(intent)
    }

}
