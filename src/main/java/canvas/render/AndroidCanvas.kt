/*
 * Adapts the drawing interface onto an android.graphics.Canvas held in a mutable field, which
 * starts as a shared default canvas and is replaced by callers. Most methods forward directly.
 * Path and bitmap calls require the Android-backed implementations and throw
 * UnsupportedOperationException otherwise. Bitmap drawing reuses two Rect instances created on
 * first use, so concurrent drawBitmap calls on one instance would share them.
 */
package canvas.render

import android.graphics.Canvas as NativeCanvas
import android.graphics.Rect
import android.graphics.Region
import geometry.Bounds

internal class AndroidCanvas : Canvas {
    /**
     * Allocated together with dstRect on the first drawBitmap and reused afterwards, avoiding two
     * allocations per draw.
     */
    var srcRect: Rect? = null
    var dstRect: Rect? = null

    /**
     * Every call acts on whatever canvas is current when it runs, so a save and its restore must
     * reach the same canvas.
     */
    var canvas: NativeCanvas = CanvasHolder.defaultCanvas

    override fun save() {
        canvas.save()
    }

    override fun saveLayer(bounds: Bounds, paint: Paint) {
        // ALL_SAVE_FLAG saves the full state; the offscreen layer is composited back using the
        // paint when the matching restore runs.
        canvas.saveLayer(
            bounds.left, bounds.top, bounds.right, bounds.bottom,
            paint.asFrameworkPaint(), NativeCanvas.ALL_SAVE_FLAG
        )
    }

    override fun restore() {
        canvas.restore()
    }

    override fun scale(sx: Float, sy: Float) {
        canvas.scale(sx, sy)
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: Paint
    ) {
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.nativePaint)
    }

    override fun clipPath(path: Path) {
        // Only an AndroidPath exposes the platform path that the native canvas needs.
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        // INTERSECT only narrows the clip, so it can widen again only through restore.
        canvas.clipPath(path.internalPath, Region.Op.INTERSECT)
    }

    override fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: Int
    ) {
        // clipOp 0 selects DIFFERENCE, which removes the rectangle from the clip; every other
        // value intersects.
        canvas.clipRect(
            left,
            top,
            right,
            bottom,
            if (clipOp == 0) Region.Op.DIFFERENCE else Region.Op.INTERSECT
        )
    }

    override fun drawPath(path: Path, paint: Paint) {
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        canvas.drawPath(path.internalPath, paint.nativePaint)
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        canvas.drawRect(left, top, right, bottom, paint.asFrameworkPaint())
    }

    // Offsets and sizes are packed as two 32-bit ints: x / width in the high half, y / height in the low half
    override fun drawBitmap(
        bitmap: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint
    ) {
        // Both rects are created together, so checking srcRect alone is enough.
        if (srcRect == null) {
            srcRect = Rect()
            dstRect = Rect()
        }
        if (bitmap !is AndroidImageBitmap) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
        }
        canvas.drawBitmap(bitmap.bitmap,
            srcRect!!.apply {
                // srcOffset 0x0000000A00000014 gives left 10 and top 20; srcSize
                // 0x0000006400000032 then gives right 110 and bottom 70.
                left = (srcOffset shr 32).toInt()
                top = (srcOffset and 0xffffffffL).toInt()
                right = left + (srcSize shr 32).toInt()
                bottom = top + (srcSize and 0xffffffffL).toInt()
            },
            dstRect!!.apply {
                // When the destination size differs from the source size, the native call scales
                // the source region to fill the destination.
                left = (dstOffset shr 32).toInt()
                top = (dstOffset and 0xffffffffL).toInt()
                right = left + (dstSize shr 32).toInt()
                bottom = top + (dstSize and 0xffffffffL).toInt()
            }, paint.nativePaint
        )
    }

    override fun disableZ() {
        // Affects only the canvas that is current when the call runs.
        CanvasZ.setZ(canvas, false)
    }

    override fun enableZ() {
        CanvasZ.setZ(canvas, true)
    }

    override fun translate(dx: Float, dy: Float) {
        canvas.translate(dx, dy)
    }
}
