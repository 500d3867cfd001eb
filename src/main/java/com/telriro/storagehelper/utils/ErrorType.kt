/*
 * The kinds of failure that a StorageResult.Error can carry.
 */
package com.telriro.storagehelper.utils

enum class ErrorType { UNKNOWN_ERROR, NETWORK_CONNECTION_ERROR, INVALID_URL_ERROR }
