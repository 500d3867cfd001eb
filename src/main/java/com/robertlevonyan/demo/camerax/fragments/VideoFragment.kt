/*
 * In onResume, the screen checks the camera and microphone permissions, and once they are granted
 * it posts work to the viewfinder. startCamera binds a preview and a VideoCapture to the back
 * camera. The record button then alternates between starting and stopping a recording, which goes
 * to the media store on Android Q and later, and to a file in the app's external DCIM folder
 * before that.
 */
package com.robertlevonyan.demo.camerax.fragments

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.video.BlinkAnimatorSupplier
import app.video.FlashToggleHandler
import app.video.GridButtonClickListener
import app.video.ViewRunnable
import com.excellent.tools.voice.changer.R
import databinding.FragmentVideoBinding
import utils.AppPreferences
import utils.toggleButton
import java.io.File
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The camera screen (after the camerax-demo sample): the preview, the record button that blinks
 * while recording, and the flash (torch) and grid toggles. Its host activity is the
 * VideoCapture.OnVideoSavedCallback that gets the saved video.
 */
@SuppressLint("RestrictedApi")
class VideoFragment : Fragment() {
    /**
     * The binding is created lazily on first use, so every later onCreateView returns this same
     * root view.
     */
    val binding by lazy { FragmentVideoBinding.inflate(layoutInflater) }

    /** ImageCapture's flash modes: 1 on, 2 off. */
    @JvmField
    val flashModeDelegate: ReadWriteProperty<Any?, Int> = object : ObservableProperty<Int>(2) {}
    /**
     * Reads and writes go through flashModeDelegate, which starts at 2 (off); the flash click
     * passes flashMode == 1 to toggleButton as the current state.
     */
    private var flashMode by flashModeDelegate

    @JvmField
    var torchEnabled = false

    /**
     * Restored from the preferences under KEY_GRID each time the view is created, with false as
     * the default.
     */
    @JvmField
    var hasGrid = false

    /**
     * Stays null until startCamera's listener has bound the camera.
     */
    @JvmField
    var camera: Camera? = null

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    @JvmField
    val prefsDelegate = lazy { AppPreferences(requireContext()) }
    private val prefs by prefsDelegate

    @JvmField
    var displayId = -1

    /**
     * While this is null, recordVideo ignores clicks.
     */
    private var videoCapture: VideoCapture? = null
    /**
     * When true, the next accepted click stops the recording.
     */
    private var isRecording = false
    private val animateRecord by lazy { BlinkAnimatorSupplier(this).invoke() as ObjectAnimator }

    /**
     * On Q and later this is a relative path for MediaStore's RELATIVE_PATH; below Q it is an
     * absolute folder under the app's external DCIM directory.
     */
    private val outputDirectory by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "${Environment.DIRECTORY_DCIM}/CameraXDemo/"
        else "${requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)}/CameraXDemo/"
    }

    // Without the camera and the microphone there is nothing to record: the screen closes.
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (it.values.all { granted -> granted }) onPermissionGranted() else requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hasGrid = prefs.preferences.getBoolean(KEY_GRID, false)
        binding.groupGridLines.visibility = if (hasGrid) View.VISIBLE else View.GONE
        binding.btnGrid.setImageResource(if (hasGrid) R.drawable.ic_grid_on else R.drawable.ic_grid_off)
        binding.btnGrid.setOnClickListener(GridButtonClickListener(this))
        binding.btnFlash.setOnClickListener {
            binding.btnFlash.toggleButton(flashMode == 1, 360f, R.drawable.ic_flash_off, R.drawable.ic_flash_on, FlashToggleHandler(this))
        }
        binding.btnRecordVideo.setOnClickListener { recordVideo() }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        when {
            // Runs on every resume, so permissions granted in the system settings are picked up;
            // when they are already granted, the camera is set up again each time.
            PERMISSIONS.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED } -> onPermissionGranted()
            // After a denial the activity is already finishing, so no second request is made while
            // the screen closes.
            !activity.isFinishing -> permissionRequest.launch(PERMISSIONS)
        }
    }

    private fun onPermissionGranted() {
        // View.post runs ViewRunnable later on the main thread, once the viewfinder is attached,
        // not within this call.
        binding.viewFinder.post(ViewRunnable(0, binding.viewFinder, this))
    }

    fun startCamera() {
        // The provider arrives asynchronously; the listener runs on the main executor, where
        // binding to the lifecycle has to happen.
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            val preview = Preview.Builder().build()
            val capture = VideoCapture.Builder().build()
            val provider = providerFuture.get()
            // Unbinding first lets a repeated call, such as one from another resume, rebind
            // without the use cases already being bound.
            provider.unbindAll()
            // Binding to the view's lifecycle stops the camera when the view is destroyed.
            camera = provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            videoCapture = capture
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun recordVideo() {
        // Without a bound capture, the click does nothing and isRecording stays as it is.
        val capture = videoCapture ?: return
        if (isRecording) {
            animateRecord.cancel()
            capture.stopRecording()
        } else {
            animateRecord.start()
            val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis())
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, outputDirectory)
                }
                VideoCapture.OutputFileOptions.Builder(
                    requireContext().contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                )
            } else {
                // Below Q, the folder is created before the file, which is named after the current
                // time in milliseconds.
                File(outputDirectory).mkdirs()
                VideoCapture.OutputFileOptions.Builder(File(outputDirectory, "${System.currentTimeMillis()}.mp4"))
            }.build()
            // The host activity must implement OnVideoSavedCallback, or this cast throws
            // ClassCastException on the first recording.
            capture.startRecording(
                options, ContextCompat.getMainExecutor(requireContext()), requireActivity() as VideoCapture.OnVideoSavedCallback,
            )
        }
        // The flag flips only after a start or a stop has actually been issued.
        isRecording = !isRecording
    }

    companion object {
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any?>>(VideoFragment::flashMode)

        /**
         * The preferences key for the grid's on/off state.
         */
        private const val KEY_GRID = "sPrefGridVideo"
        /**
         * Both permissions are needed; if either is denied, the screen closes.
         */
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
}
