/*
 * Shares one default native canvas and unwraps AndroidCanvas instances.
 */
package canvas.render

import android.graphics.Canvas as NativeCanvas

internal object CanvasHolder {
    val defaultCanvas = NativeCanvas()

    fun Canvas.toAndroidCanvas(): NativeCanvas {
        return (this as AndroidCanvas).canvas
    }
}
