package host

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.preference.PreferenceManager
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import hosting.FileServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** The host's part for downloads: WorkManager's startup, a validated network, the hosting server serving [root]. */
object Hosting {
    fun start(app: Application, root: File): FileServer {
        // Robolectric installs no manifest providers, so start WorkManager's startup provider as Android does,
        // and give the device a validated network (the downloads require one).
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java)
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // The app's base address setting points at the server.
        return FileServer(root).also {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("storage_base_url", it.url).commit()
        }
    }
}
