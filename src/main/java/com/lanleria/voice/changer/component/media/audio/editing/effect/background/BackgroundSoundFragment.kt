/*
 * Lets the user choose a background sound for the current editing project, either from a list
 * whose files come from a storage bucket and are downloaded on demand, or from a device audio
 * picker whose result is copied into the project folder. The selection is held in the
 * selectedBgSound LiveData, which drives the selected-sound label and is shared with the volume
 * controller. Every selection path ends in onAddBackgroundSoundClicked, which passes a local File
 * to the host activity through SoundEditorDelegate. onViewCreated creates the bucket before
 * building the list adapter that needs it, and onDestroyView detaches the bucket's observers.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEditorDelegate
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.model.BackgroundSoundItem
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.AudioEffectProject
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.BackgroundSound
import com.lanleria.voice.changer.component.media.common.LoadingViewHolder
import com.lanleria.voice.changer.data.storage.StorageBucket
import com.lanleria.voice.changer.data.storage.StorageBucketImpl
import com.lanleria.voice.changer.data.storage.StorageTaskCallback
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.FileUtil
import com.lanleria.voice.changer.utils.PhUtils
import files.FileCopier
import java.io.File
import media.MediaInfo

/**
 * Acts as the BackgroundSoundDelegate for both the list adapter and the volume controller, so
 * their row clicks and slider changes come back through the overrides below.
 */
class BackgroundSoundFragment : Fragment(), BackgroundSoundDelegate {

  private var storageBucket: StorageBucket? = null
  private var backgroundVolumeViewController: BackgroundVolumeViewController? = null

  private lateinit var effectListView: RecyclerView

  private var loadingViewHolder: LoadingViewHolder? = null
  private var effectAdapter: BackgroundSoundAdapter? = null
  /**
   * Starts as null, meaning no background sound is selected. It must be written on the main
   * thread, which is why the background copy posts its selection back to the UI thread.
   */
  private val selectedBgSound = MutableLiveData<BackgroundSound?>(null)
  private var selectedBgSoundContainer: View? = null
  private var btnRemoveBgSound: View? = null
  private var selectedBgSoundName: TextView? = null

  /**
   * Registered as a property initializer, so the launcher exists before the fragment is created,
   * as the Activity Result API requires.
   */
  private val bgSoundSelectionLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onSoundPicked(result) }

  /**
   * Returns without effect on cancel, a missing intent or URI, a detached fragment, or a host that
   * is not a SoundEditorDelegate. The project is read on the UI thread before the copy moves to
   * the background.
   */
  private fun onSoundPicked(result: ActivityResult) {
    if (result.resultCode != Activity.RESULT_OK) return
    val data = result.data ?: return
    val uri = data.data ?: return
    val activity = activity ?: return
    val delegate = activity as? SoundEditorDelegate ?: return
    val project = delegate.getCurrentProject()
    loadingViewHolder?.showLoading(activity.getString(R.string.progress_dialog_loading))
    // The loading view shown above stays visible until copyBackgroundSound hides it, on both
    // success and failure.
    VoiceChangerApplication.injector.runInBackgroundQueue {
      copyBackgroundSound(activity, uri, project)
    }
  }

  // Copies the picked audio into the project folder, then selects it as background sound.
  private fun copyBackgroundSound(activity: FragmentActivity, uri: Uri, project: AudioEffectProject) {
    try {
      // If the resolver returns no stream, nothing is copied or selected, but the loading view is
      // still hidden below.
      activity.contentResolver.openInputStream(uri)?.let { ins ->
        val name = MediaInfo.getFileName(activity, uri)
            ?.let { File(it).name }
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: System.currentTimeMillis().toString()
        // The picker name is reduced to its last path segment, so "dir/a.mp3" becomes "a.mp3". An
        // empty name, "." or ".." falls back to the current millisecond timestamp. Parent folders
        // are created first so the copy has a place to write.
        val file = project.provideFile(name).apply {
          parentFile?.mkdirs()
        }

        FileCopier.copyToFile(file, ins)
        val backgroundSound = BackgroundSound(path = file.absolutePath, name = name)
        // Selection updates LiveData and the delegate, so it is posted to the UI thread.
        AndroidUtils.runOnUiThread {
          changeBackgroundSound(backgroundSound)
        }
      }
      // Both posts go to the UI thread in order, so the loading view is hidden after the selection
      // is applied.
      AndroidUtils.runOnUiThread {
        hideLoading()
      }
    } catch (e: Exception) {
      AndroidUtils.runOnUiThread {
        hideLoading()
        val errorMessage = ErrorParser.parseException(e)
        AndroidUtils.showErrorDialog(activity, errorMessage)
      }
    }
  }

  private fun hideLoading() {
    loadingViewHolder?.hideLoading()
  }

  private fun changeBackgroundSound(bgSound: BackgroundSound) {
    onAddBackgroundSoundClicked(bgSound)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.fragment_background_sound, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // A new bucket is created on every onViewCreated, so the old one's observers are dropped
    // together with the view.
    storageBucket?.removeObservers()
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    val appDataDir = requireContext().filesDir
    val projectStorageDir = File(appDataDir, BACKGROUND_SOUND_FOLDER)
    storageBucket = StorageBucketImpl(projectStorageDir)
    setupDeviceSoundSelection(view)
    setupBackgroundVolumeController(view)

    selectedBgSoundContainer = view.findViewById(R.id.selected_bg_sound_container)
    selectedBgSoundName = view.findViewById(R.id.selected_bg_sound_name)
    // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, not only
    // when the fragment is.
    selectedBgSound.observe(viewLifecycleOwner) { updateSelectedSoundView(it) }

    btnRemoveBgSound = view.findViewById<View?>(R.id.btn_remove_selected_bg_sound)?.apply {
      setOnClickListener {
        onRemoveSelectedClicked()
      }
    }

    val loadingContainer = view.findViewById<View>(R.id.background_sound_loading_container)
    loadingViewHolder = LoadingViewHolder(loadingContainer).apply {
      loadingImage?.setAnimation(R.raw.download)
    }

    effectListView = view.findViewById<RecyclerView>(R.id.background_sound_list).apply {
      layoutManager = LinearLayoutManager(requireContext())
      val manager = BackgroundSoundManager(requireContext())
      effectAdapter = BackgroundSoundAdapter(
          bgSoundManager = manager,
          context = requireContext(),
          soundStorageBucket = storageBucket!!,
          delegate = this@BackgroundSoundFragment)
      adapter = effectAdapter
    }
  }

  /**
   * Does nothing when no sound is selected. Otherwise it clears the host's background sounds and
   * the adapter's highlighted row.
   */
  private fun onRemoveSelectedClicked() {
    selectedBgSound.value?.let { current ->
      onRemoveBackgroundSoundClicked(backgroundSound = current)
      effectAdapter?.deselectItem()
      selectedBgSound.value = null
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onResume() {
    super.onResume()
    activity ?: return
  }

  companion object {

    private const val BACKGROUND_SOUND_FOLDER = "background_sound"

    private const val TAG = "BackgroundSoundFragment"
  }

  private fun updateSelectedSoundView(sound: BackgroundSound?) {
    // INVISIBLE rather than GONE, so the container keeps its layout space when nothing is
    // selected.
    selectedBgSoundContainer?.visibility = if (sound == null) View.INVISIBLE else View.VISIBLE
    selectedBgSoundName?.text = sound?.name
  }

  /**
   * Sounds without a path are ignored. Each callback returns early when the fragment is detached,
   * so late results never touch a dead view.
   */
  override fun download(sound: BackgroundSound, position: Int) {
    val bucket = storageBucket ?: return
    val soundPath = sound.path ?: return

    val progressMessage = getString(R.string.downloading, sound.name)
    loadingViewHolder?.showLoading(progressMessage)

    bucket.getFile(soundPath, object : StorageTaskCallback {
      override fun onFileResolved(file: File) {
        if (context == null) {
          return
        }
        loadingViewHolder?.hideLoading()
        // Clears the old highlight, marks the downloaded sound as selected and redraws its row
        // before applying it.
        effectAdapter?.deselectItem()
        effectAdapter?.selectedItem = BackgroundSoundItem(sound = sound)
        effectAdapter?.notifyItemChanged(position)
        onAddBackgroundSoundClicked(sound)
      }

      override fun onFailed(error: Exception?) {
        val activity = context ?: return
        val errorMessage = ErrorParser.parseException(error, activity)
        AndroidUtils.showErrorDialog(activity, errorMessage)
        loadingViewHolder?.hideLoading()
        // Redraws the failed row so it no longer shows the download in progress.
        effectAdapter?.notifyItemChanged(position)
      }

      override fun onProgress(completed: Long, total: Long) {
        if (context == null) {
          return
        }
        loadingViewHolder?.updateProgress(progressMessage, completed, total)
      }
    })
  }

  private fun showVolumeController() {
    backgroundVolumeViewController?.show()
  }

  /**
   * Tries the media-store audio picker first. If launching it throws, it falls back to a generic
   * content chooser that accepts audio or video. If both throw, the tap has no effect.
   * PhUtils.ignoreNextAppStart is called before each launch.
   */
  private fun openDeviceAudio() {
    try {
      val intent = Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
      PhUtils.ignoreNextAppStart()
      bgSoundSelectionLauncher.launch(intent)
      return
    } catch (e: Exception) {

    }

    try {
      val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = "audio/*"
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("audio/*", "video/*"))
      }
      PhUtils.ignoreNextAppStart()
      bgSoundSelectionLauncher.launch(intent)
      return
    } catch (e: Exception) {

    }
  }

  /**
   * Falls back to full volume (1f) when the fragment is detached or the host is not a
   * SoundEditorDelegate.
   */
  override val backgroundVolume: Float
    get() {
      return (activity ?: return 1f).let { activity ->
        (activity as? SoundEditorDelegate)?.backgroundVolume ?: 1f
      }
    }

  /**
   * The LiveData is set before any other check, so the label updates even when the host cannot
   * take the sound. A path that exists on disk is used directly; otherwise the bucket's local copy
   * is used. If neither exists, the host is left unchanged.
   */
  override fun onAddBackgroundSoundClicked(sound: BackgroundSound) {
    selectedBgSound.value = sound
    val activity = activity ?: return

    val bucket = storageBucket ?: return
    val delegate = activity as? SoundEditorDelegate ?: return
    if (sound.path != null) {
      if (FileUtil.isExist(sound.path)) {
        delegate.setBackgroundSounds(listOf(File(sound.path)))
      } else {
        val file = bucket.getLocalFile(sound.path)
        if (file != null) {
          delegate.setBackgroundSounds(listOf(file))
        }
      }
    }
  }

  /**
   * Unlike selection, preview only looks up the bucket's local copy, so a sound with no bucket
   * copy is not previewed.
   */
  override fun onPreviewClicked(sound: BackgroundSound) {
    val activity = activity ?: return
    val bucket = storageBucket ?: return
    val delegate = activity as? SoundEditorDelegate ?: return
    if (sound.path != null) {
      val file = bucket.getLocalFile(sound.path)
      if (file != null) {
        delegate.playSoundPreview(sound.name, file.path)
      }
    }
  }

  override fun onBackgroundVolumeChanged(value: Float) {
    val activity = activity ?: return
    if (activity is SoundEditorDelegate) {
      activity.backgroundVolume = value
    }
  }

  /**
   * The host's sound list is cleared only when the removed sound has a path, but the selection is
   * cleared in every case.
   */
  override fun onRemoveBackgroundSoundClicked(backgroundSound: BackgroundSound) {
    selectedBgSound.value = null
    val activity = activity ?: return
    if (activity is SoundEditorDelegate) {
      if (backgroundSound.path != null) {
        activity.setBackgroundSounds(emptyList())
      }
    }
  }

  private fun setupBackgroundVolumeController(view: View) {
    val bgSoundVolumeContainer = view.findViewById<View>(R.id.bg_sound_volume_container)
    // The controller observes the same selection LiveData and starts hidden until the volume
    // button is tapped.
    backgroundVolumeViewController = BackgroundVolumeViewController(
        bgSoundVolumeContainer, selectedBgSound, viewLifecycleOwner, this)
    backgroundVolumeViewController?.hide()

    view.findViewById<View?>(R.id.btn_open_background_volume)?.apply {
      setOnClickListener {
        showVolumeController()
      }
    }
  }

  private fun setupDeviceSoundSelection(view: View) {
    view.findViewById<View>(R.id.btn_select_device_bg_sound).setOnClickListener { openDeviceAudio() }
  }
}
