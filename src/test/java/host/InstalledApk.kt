package host

import android.content.pm.ApplicationInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLoadedApk
import org.robolectric.util.ReflectionHelpers

/**
 * The installed package's native library folder, which a device fills in and Robolectric leaves null:
 * here it is the folder the build puts libexample.so and libfmod.so in (java.library.path).
 */
@Implements(className = "android.app.LoadedApk", isInAndroidSdk = false)
class InstalledApk : ShadowLoadedApk() {
    @RealObject private lateinit var apk: Any

    @Implementation
    protected fun getApplicationInfo(): ApplicationInfo = ReflectionHelpers.getField<ApplicationInfo>(apk, "mApplicationInfo")
        .apply { nativeLibraryDir = nativeLibraryDir ?: System.getProperty("java.library.path") }
}
