/*
 * A floating overlay that lists debug log entries of one category, newest first, narrowed by the
 * text typed into a search field. It inflates its own layout into itself. The filter buttons,
 * debounced text edits, data-change callbacks, expanding and attaching all lead to updateLogs,
 * which reads the current state from PremiumHelper and resubmits the list. A coroutine scope and a
 * listener registration on the debug data manager exist only while the view is attached.
 * Collapsing shrinks the view to wrap its toggle button and hides the content.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.excellent.tools.voice.changer.R
import databinding.DialogDebugModeBinding
import com.telriro.premiumhelper.PremiumHelper
import debug.DebugDataListener
import debug.DebugDataManager
import debug.DebugLogsAdapter
import debug.FilterMode
import debug.LogCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate

@SuppressLint("ClickableViewAccessibility")
class DebugModeDialog(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), DebugDataListener {

    private val binding: DialogDebugModeBinding = run {
        // The layout is inflated with attachToRoot false and then added by hand, so the inflated
        // root is the single child that the binding is bound to.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_debug_mode, this, false).also(::addView)
        DialogDebugModeBinding.bind(view)
    }

    private val logsAdapter = DebugLogsAdapter()

    private var isVisibleToUser = false
    private var isMinimized = false
    /**
     * These sizes are restored on expand; both start as MATCH_PARENT.
     */
    private var expandedWidth = LayoutParams.MATCH_PARENT
    private var expandedHeight = LayoutParams.MATCH_PARENT
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * This may be null, and then the clear and export buttons and the listener registration do
     * nothing because of the safe calls.
     */
    internal var debugDataManager: DebugDataManager? = PremiumHelper.getInstance().debugDataManager
    private var filterMode: FilterMode = FilterMode.ANALYTICS

    /**
     * Starts as an empty string, so the debounced collector also runs one refresh 300 ms after
     * attach.
     */
    private val filterTextState = MutableStateFlow("")
    private var coroutineScope: CoroutineScope? = null

    init {
        binding.logsList.layoutManager = LinearLayoutManager(context)
        binding.logsList.adapter = logsAdapter

        // An alpha of 200 out of 255 gives a translucent black, the same colour setMinimized uses
        // for the expanded state.
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        isClickable = true
        isFocusable = true

        binding.collapseExpandButton.setOnClickListener {
            toggleMinimized()
        }

        binding.btnClearAll.setOnClickListener { debugDataManager?.clearAll() }
        binding.btnExportAll.setOnClickListener { debugDataManager?.exportLogs(context) }

        binding.btnAnalytic.setOnClickListener { onFilterSelected(FilterMode.ANALYTICS) }
        binding.btnNetwork.setOnClickListener { onFilterSelected(FilterMode.NETWORK) }
        binding.btnAds.setOnClickListener { onFilterSelected(FilterMode.ADS) }

        binding.edtFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                filterTextState.value = s?.toString() ?: ""
            }
        })

        // Returns false for every event, so the view's own touch handling still runs after the
        // down position is recorded.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                    false
                }
                else -> false
            }
        }
    }

    /**
     * Refreshes at once, without the debounce used for typed text.
     */
    fun onFilterSelected(mode: FilterMode) {
        filterMode = mode
        updateLogs()
    }

    private fun toggleMinimized() {
        setMinimized(!isMinimized)
    }

    /**
     * The flag is set before the null check, so with no layoutParams yet only the flag changes and
     * the views keep their current look.
     */
    private fun setMinimized(minimized: Boolean) {
        isMinimized = minimized
        val lp = layoutParams ?: return

        if (isMinimized) {
            binding.content.visibility = View.GONE
            binding.collapseExpandButton.text = "Expand"

            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = LayoutParams.WRAP_CONTENT
            setBackgroundColor(Color.argb(200, 63, 81, 181))
        } else {
            binding.content.visibility = View.VISIBLE
            binding.collapseExpandButton.text = "Collapse"

            lp.width = expandedWidth
            lp.height = expandedHeight
            setBackgroundColor(Color.argb(200, 0, 0, 0))
            updateLogs()
        }

        // Assigning the params back makes the view pick up the new width and height.
        layoutParams = lp
    }

    /**
     * Forces the expanded state. When layoutParams is null, setMinimized skips its own refresh and
     * the updateLogs below is the only one.
     */
    fun show() {
        isVisible = true
        isVisibleToUser = true
        setMinimized(false)
        if (isMinimized) return
        updateLogs()
    }

    fun updateLogs() {
        val state = PremiumHelper.getInstance().debugDataState.value

        // Example: logs [A1, N1, A2] under ANALYTICS become [A2, A1], so the last entry in
        // state.logs is shown first.
        val items = when (filterMode) {
            FilterMode.ANALYTICS -> state.logs.filter { it.category == LogCategory.ANALYTICS }.reversed()
            FilterMode.NETWORK -> state.logs.filter { it.category == LogCategory.NETWORK }.reversed()
            FilterMode.ADS -> state.logs.filter { it.category == LogCategory.ADS }.reversed()
        }

        val text = binding.edtFilter.text.toString().trim()
        // The match is case-sensitive, and an empty text keeps every entry.
        logsAdapter.submitList(items.filter { it.message.contains(text) })

        // Posted so the scroll to the first, newest item runs after the current message rather
        // than during it.
        binding.logsList.post {
            binding.logsList.scrollToPosition(0)
        }
    }

    @OptIn(FlowPreview::class)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new scope is made on each attach and cancelled on detach, so collection never outlives
        // the window.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        coroutineScope = scope
        // Re-filters the list once the filter text has settled.
        scope.launch {
            // Typing "abc" quickly gives one refresh, 300 ms after the last key. The mapped value
            // is ignored because updateLogs reads the field itself.
            filterTextState
                .debounce(300)
                .conflate()
                .map { it.trim() }
                .collectLatest {
                    updateLogs()
                }
        }

        debugDataManager?.addListener(this)

        // A minimized view skips the refresh; expanding it later calls updateLogs.
        if (isMinimized) return

        updateLogs()
    }

    override fun onDataChanged() {
        // Posting defers the refresh to a later message on the view's thread, whichever thread
        // calls this.
        post { updateLogs() }
    }

    override fun onDetachedFromWindow() {
        coroutineScope?.cancel()
        coroutineScope = null
        debugDataManager?.removeListener(this)
        super.onDetachedFromWindow()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
