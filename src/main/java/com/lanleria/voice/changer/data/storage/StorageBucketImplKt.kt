@file:JvmName("StorageBucketImplKt")

package com.lanleria.voice.changer.data.storage

/**
 * Remote root. getFile appends the relative path after a slash.
 */
const val DO_BASE_URL = "https://media-bucket.cdn.example"
