/*
 * A storage step's outcome: the finished data, a progress step, or a failure with its ErrorType.
 */
package com.telriro.storagehelper.utils

sealed class StorageResult<out T> {
    data class Success<out T>(val data: T) : StorageResult<T>()

    /** Download progress in percent (0-100). */
    data class Progress(val progress: Int) : StorageResult<Nothing>()

    data class Error(val errorType: ErrorType) : StorageResult<Nothing>()
}
