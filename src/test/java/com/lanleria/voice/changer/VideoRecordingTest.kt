/*
 * Opens the video recording activity and drives its single camera fragment through the fragment's
 * view binding. With camera and microphone granted, the test toggles grid and flash, then records
 * and stops. It then reads the result URI back from the media store. With the camera denied in the
 * permission answer, the activity must finish as cancelled, and no video row may be stored. The
 * media store provider is installed before each test so that these content queries work.
 */
package com.lanleria.voice.changer

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.lanleria.voice.changer.component.media.video.record.VideoRecodingActivity
import com.robertlevonyan.demo.camerax.fragments.VideoFragment
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.AppPreferences

/** Recording a video (J14): the camera screen, its toggles, and the saved video as the result. */
@RunWith(RobolectricTestRunner::class)
class VideoRecordingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Installs the media store provider so that the saved video and the queries below go
        // through a real content provider.
        MediaStoreProvider.install()
    }

    private fun start(): Pair<Activity, VideoFragment> {
        val activity = Robolectric.buildActivity(VideoRecodingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity must hold exactly one fragment, the camera fragment; single() fails
        // otherwise.
        return activity to activity.supportFragmentManager.fragments.single() as VideoFragment
    }

    @Test
    fun recordAndStopGivesTheSavedVideo() {
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        val (activity, fragment) = start()
        val binding = fragment.binding
        // Grid on shows the grid lines and is kept in preferences under sPrefGridVideo; flash on
        // turns the torch on.
        binding.btnGrid.performClick()
        binding.btnFlash.performClick()
        assertEquals(View.VISIBLE, binding.groupGridLines.visibility)
        assertTrue(AppPreferences(app).preferences.getBoolean("sPrefGridVideo", false) && fragment.torchEnabled)

        // The first tap starts recording and the second stops it.
        binding.btnRecordVideo.performClick()
        binding.btnRecordVideo.performClick()
        val end = System.currentTimeMillis() + 30_000
        // Saving happens asynchronously, so the test polls until the activity finishes or 30
        // seconds pass.
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uri = shadowOf(activity).resultIntent.data!!
        // Reads the mime type, the duration in milliseconds and the relative path for the returned
        // URI; the duration must be at least 900 ms.
        app.contentResolver.query(uri, arrayOf("mime_type", "duration", "relative_path"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("video/mp4", it.getString(0))
            assertTrue(it.getLong(1) >= 900)
            assertEquals("DCIM/CameraXDemo/", it.getString(2))
        }
    }

    @Test
    fun deniedCameraGivesNoRecording() {
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val (activity, fragment) = start()
        fragment.binding.btnRecordVideo.performClick()
        fragment.binding.btnRecordVideo.performClick()
        // Answers the camera screen's own permission request, denying the camera and granting
        // everything else it asked for.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map { if (it == CAMERA) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }.toIntArray())
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // A denied camera must leave no video in the media store.
        app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(0, it.count)
        }
    }
}
