/*
 * Told after each change to the debug log, so a view can redraw.
 */
package debug

interface DebugDataListener {
    fun onDataChanged()
}
