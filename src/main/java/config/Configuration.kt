package config

import ads.AdType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration

/** The helper's settings: the app's configuration, and values from remote config over their defaults. */
class Configuration(val appConfig: PremiumHelperConfiguration) {
    /** The app's screens that the helper opens. */
    val activityProvider get() = appConfig

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(param: ConfigParam<T>): T = getValue(param.key, param.defaultValue as Any) as T

    /** The remote value for key, of the default's type; the default if it is unset or unreadable. */
    fun getValue(key: String, default: Any): Any {
        val remote = FirebaseRemoteConfig.getInstance().getString(key)
        if (remote.isEmpty()) return default
        return when (default) {
            is Boolean -> remote.toBooleanStrictOrNull() ?: default
            is Long -> remote.toLongOrNull() ?: default
            else -> remote
        }
    }

    fun isAdTypeAllowed(type: AdType): Boolean =
        get(ConfigKeys.PH_ALLOWED_AD_TYPES).split(',').any { it.trim().equals(type.name, ignoreCase = true) }

    enum class AdsProvider { ADMOB, APPLOVIN }
}
