/*
 * Bundles several unrelated single-method callbacks in one class: an installer-name extractor, a
 * Long check, a player event, an activity-result callback and a failure logger. The methods share
 * no state, so each can be called on its own and in any order.
 */
package app.core

import android.content.Context
import androidx.activity.result.ActivityResult
import com.google.android.gms.tasks.OnFailureListener
import com.yandex.div.internal.parser.ValueValidator
import util.ListenerRegistry
import logging.Logger
import results.ResultCallback
import versioning.VersionComponent

class InstallerResolver : ListenerRegistry.Event<PlayerListener>,
    ValueValidator<Long>, ResultCallback<ActivityResult>,
    VersionComponent.Extractor, OnFailureListener {
    override fun extract(context: Context): String {
        val installerPackageName: String? = context.packageManager.getInstallerPackageName(context.packageName)
        // Spaces and slashes both become underscores, so "a b/c" yields "a_b_c". When the package
        // manager reports no installer, the result is an empty string, never null.
        return if (installerPackageName != null) installerPackageName.replace(' ', '_').replace('/', '_') else ""
    }

    override fun invoke(listener: PlayerListener) {
    }

    // AudioDetailActivity's applyEffectLauncher does nothing with its result.
    override fun onActivityResult(result: ActivityResult) {
    }

    /**
     * Zero counts as valid; only negative values fail.
     */
    override fun isValid(value: Long) = value >= 0L

    override fun onFailure(e: Exception) {
        // Uses the same tag-then-error sequence as the failure logger in NativeLibraryInfoParser.
        val logger = Logger.root
        logger.tag("PremiumHelper")
        logger.error(e)
    }
}
