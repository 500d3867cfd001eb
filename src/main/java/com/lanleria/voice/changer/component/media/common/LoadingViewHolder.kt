/*
 * Drives a loading overlay built from the given view: its container, a progress bar, a message
 * label, an error label and a Lottie animation. Each child is looked up by id and kept nullable,
 * so a layout without one simply skips that part. showLoading reveals the overlay, starts the
 * animation and sets the bar's mode and the label, and hideLoading hides the container again.
 * updateProgress then writes percentages to the bar, throttled to one write per 50 ms. The loading
 * LiveData mirrors whether the overlay is shown, so observers can follow it.
 */
package com.lanleria.voice.changer.component.media.common

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.lanleria.voice.changer.R

class LoadingViewHolder(view: View) {
    private var loadingContainer: View? = view
    private var loadingProgressIndicator: ProgressBar? = view.findViewById(R.id.loading_progress_indicator)
    private var loadingLabel: TextView? = view.findViewById(R.id.loading_label)
    private var errorLabel: TextView? = view.findViewById(R.id.error_label)
    internal var loadingImage: LottieAnimationView? = view.findViewById(R.id.loading_image)
    /**
     * Time of the last label and bar write; together with progressUpdateInterval, in milliseconds,
     * it throttles updateProgress.
     */
    private var lastUpdateProgressView: Long = 0
    private val progressUpdateInterval = 50
    internal val loading = MutableLiveData(false)

    init {
        // The overlay starts hidden until showLoading runs, and the bar counts in percent from 0
        // to 100.
        view.isVisible = false
        loadingProgressIndicator?.max = 100
    }

    internal fun hideLoading() {
        loading.value = false
        loadingContainer?.isVisible = false
    }

    internal fun showLoading(messageId: Int, indeterminate: Boolean = false, min: Int = 0, max: Int = 100) {
        val message = loadingLabel?.context?.getString(messageId)
        this.showLoading(message, indeterminate, min, max)
    }

    internal fun showLoading(message: CharSequence?, indeterminate: Boolean = false, min: Int = 0, max: Int = 100) {
        loading.value = true
        loadingImage?.isVisible = true
        loadingImage?.playAnimation()
        loadingContainer?.isVisible = true
        loadingProgressIndicator?.let { progressIndicator ->
            if (indeterminate != progressIndicator.isIndeterminate) {
                progressIndicator.isVisible = false
                progressIndicator.isIndeterminate = indeterminate
                progressIndicator.isVisible = true
            }
            // updateProgress sets max back to 100, so a different max lasts only until the first
            // progress write.
            progressIndicator.max = max
        }
        loadingLabel?.text = message
    }

    fun showError(resId: Int) {
        errorLabel?.isVisible = true
        errorLabel?.setText(resId)
    }

    fun showError(message: String) {
        errorLabel?.isVisible = true
        errorLabel?.text = message
    }

    // Maps the progress of one task onto the overall percentage across all tasks.
    fun updateProgress(message: String, taskIndex: Int, taskCount: Int, progress: Float, maxProgress: Float) {
        // Each task owns an equal slice of 100; with taskCount 4, taskIndex 1, progress 50 and
        // maxProgress 100 this gives 25 * 0.5 + 25 * 1 = 37.5, shown as "message 37%".
        val progressF = (100f / taskCount) * progress / maxProgress + (100f / taskCount) * taskIndex
        this.updateProgress("$message ${progressF.toInt()}%", progressF, maxProgress = 100f)
    }

    fun updateProgress(message: String, progress: Long, maxProgress: Long) =
        updateProgress(message, progress.toFloat(), maxProgress.toFloat())

    fun updateProgress(message: String, progress: Float, maxProgress: Float) {
        // Calls less than 50 ms after the previous write are dropped, not queued, so the last
        // value of a fast burst may never appear.
        if (System.currentTimeMillis() - lastUpdateProgressView > progressUpdateInterval) {
            loadingLabel?.text = message
            loadingProgressIndicator?.max = 100
            // Scales to percent; for example, progress 30 of maxProgress 120 gives 25.
            loadingProgressIndicator?.progress = (progress / maxProgress * 100).toInt()
            lastUpdateProgressView = System.currentTimeMillis()
        }
    }
}
