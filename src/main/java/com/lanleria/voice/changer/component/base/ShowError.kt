/*
 * Shows an error dialog from any AppCompatActivity, given a string resource, an exception parsed
 * into a message, or a message string; the resource and message forms print the current stack
 * trace first, and OK defaults to a no-op.
 */
@file:JvmName("BaseActivityKt")

package com.lanleria.voice.changer.component.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils

fun AppCompatActivity.showError(resId: Int, okClick: View.OnClickListener = View.OnClickListener { }) {
    Throwable().printStackTrace()
    AndroidUtils.showErrorDialog(this, resId, okClick)
}

fun AppCompatActivity.showError(e: Exception) {
    val message = ErrorParser.parseException(e, this)
    showError(message)
}

/**
 * JvmOverloads also gives Java callers a version without okClick.
 */
@JvmOverloads
fun AppCompatActivity.showError(message: String, okClick: View.OnClickListener = View.OnClickListener { }) {
    Throwable().printStackTrace()
    AndroidUtils.showErrorDialog(this, message, okClick)
}
