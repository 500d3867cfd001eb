/*
 * Names the storage hosts that the storage helper can target.
 */
package com.telriro.storagehelper

enum class HostingService { GCS, DIGITAL_OCEAN }
