/*
 * Holds what an audio edit needs: an input given as a file path or URI, an output path, an
 * optional media record and an option bundle. Callers fill it through the setters. writeTo then
 * stores each non-null field in an Intent under a fixed string key, and fromIntent reads the same
 * keys back. When no URI arrives, fromIntent takes the record's uri. asRecord and asInputUri
 * derive their values from the input path when the record or URI is unset.
 */
package com.lanleria.voice.changer.component.media.audio.editing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.lanleria.voice.changer.component.media.audio.playback.audio.MediaInfoExtractor
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.utils.FileUtil
import java.io.File
import logging.Logger

class EditingInfo {
    private var inputFilePath: String? = null
    private var inputUri: Uri? = null
    private var outputFilePath: String? = null
    private var record: MediaItem? = null
    private var extraOptions: Bundle? = null

    fun setInputFilePath(inputFilePath: String?) {
        this.inputFilePath = inputFilePath
    }

    fun setRecord(record: MediaItem?) {
        this.record = record
    }

    fun asRecord(): MediaItem {
        // Reads the media from the input path only when no record is set; with neither a record
        // nor a path, asInputFile returns null and the !! throws.
        return record ?: MediaInfoExtractor.readMedia(asInputFile()!!)
    }

    fun isInputValid(): Boolean = when {
        // A URI counts as valid without any existence check, and it wins over the path; only a
        // bare path is checked on disk.
        inputUri != null              -> true
        inputFilePath != null         -> FileUtil.isExist(inputFilePath!!)
        else                          -> false
    }

    fun asInputFile(): File? = try {
        inputFilePath?.let { File(it) }
    } catch (e: Exception) {
        Logger.logError(e)
        null
    }

    /**
     * Prefers the explicit URI, otherwise wraps the path as a file URI; throws when both are null.
     */
    fun asInputUri(): Uri = inputUri ?: Uri.fromFile(asInputFile()!!)

    fun setInputUri(inputUri: Uri?) {
        this.inputUri = inputUri
    }

    fun setOutputFilePath(outputFilePath: String?) {
        this.outputFilePath = outputFilePath
    }

    fun getOutputFilePath(): String? = outputFilePath

    fun isOutputValid(): Boolean {
        outputFilePath?.let { 
            return FileUtil.isExist(it)
        }
        return false
    }

    fun asOutputFile(): File? {
        if (outputFilePath == null) return null
        return try {
            File(outputFilePath!!)
        } catch (e: Exception) {
            Logger.logWarning(e)
            null
        }
    }

    fun getRecord(): MediaItem? = record

    fun getInputFilePath(): String? = inputFilePath

    fun getInputUri(): Uri? = inputUri

    /**
     * These keys must match those read in fromIntent; null fields are skipped rather than written.
     */
    fun writeTo(intent: Intent) {
        intent.run {
            inputFilePath?.let { putExtra("inputFile", it) }
            inputUri?.let { putExtra("uri", it) }
            outputFilePath?.let { putExtra("outputFile", it) }
            record?.let { putExtra("record", it) }
            extraOptions?.let { putExtra("options", it) }
        }
    }

    fun getExtraOptions(): Bundle? = extraOptions

    fun setExtraOptions(extraOptions: Bundle?) {
        this.extraOptions = extraOptions
    }

    override fun toString(): String = "EditingInfo(record=$record, inputFilePath=$inputFilePath, outputFilePath=$outputFilePath"


    companion object {
        fun fromIntent(intent: Intent?): EditingInfo {
            return intent?.run {
                val info = EditingInfo().apply {
                    inputFilePath = getStringExtra("inputFile")
                    inputUri = if (hasExtra("uri")) getParcelableExtra("uri") else null
                    outputFilePath = getStringExtra("outputFile")

                    if (hasExtra("record")) record = getParcelableExtra("record")
                    if (hasExtra("options")) extraOptions = getBundleExtra("options")
                }
                // Without an explicit URI, fall back to the record's URI
                if (info.inputUri == null) info.inputUri = info.record?.uri
                info
            } ?: EditingInfo()
        }
    }
}
