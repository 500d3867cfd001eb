@file:JvmName("StorageBucketImplKt")

package com.lanleria.voice.changer.data.storage

import android.preference.PreferenceManager
import com.lanleria.voice.changer.VoiceChangerApplication
import com.telriro.storagehelper.StorageHelper

/**
 * Remote root: the "storage_base_url" setting (e.g. a file server on this machine) if set, else the
 * hosting space StorageHelper is initialised with. getFile appends the relative path after a slash.
 */
val DO_BASE_URL: String
    get() = PreferenceManager.getDefaultSharedPreferences(VoiceChangerApplication.instance)
        .getString("storage_base_url", null) ?: StorageHelper.getBaseUrl()
