// Stand-ins for Compose ui-graphics types under invented names (internal or of another shape there,
// not served under these): the canvas, paint, path, bitmap, shader-brush and graphics-layer types that
// canvas/render calls, holding the android.graphics objects they wrap.
package canvas.render

import android.graphics.Bitmap
import android.graphics.Shader
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.toArgb
import geometry.Bounds

interface Canvas {
    fun save()
    fun saveLayer(bounds: Bounds, paint: Paint)
    fun restore()
    fun scale(sx: Float, sy: Float)
    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: Paint)
    fun clipPath(path: Path)
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
    fun drawPath(path: Path, paint: Paint)
    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint)
    fun drawBitmap(bitmap: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: Paint)
    fun disableZ()
    fun enableZ()
    fun translate(dx: Float, dy: Float)
}

class Paint {
    val nativePaint = android.graphics.Paint()
    fun asFrameworkPaint() = nativePaint
}

interface Path

class AndroidPath(val internalPath: android.graphics.Path = android.graphics.Path()) : Path

interface ImageBitmap

class AndroidImageBitmap(val bitmap: Bitmap) : ImageBitmap

object CanvasZ {
    /**
     * Calls the framework's API 29 methods directly with no version check, while Compose reaches
     * them through a version-dependent helper.
     */
    fun setZ(canvas: android.graphics.Canvas, enable: Boolean) = if (enable) canvas.enableZ() else canvas.disableZ()
}

abstract class ShaderBrush {
    abstract fun createShader(size: Long): Shader
}

object Gradients {
    fun validateColorStops(colors: List<Color>, stops: List<Float>?) {
        require(if (stops == null) colors.size >= 2 else colors.size == stops.size) { "Bad colour stops" }
    }

    fun toColorArray(colors: List<Color>) = IntArray(colors.size) { colors[it].toArgb() }
}

/** The properties a graphics layer is drawn with. */
interface LayerScope {
    var scaleX: Float
    var scaleY: Float
    var alpha: Float
    var translationX: Float
    var translationY: Float
    var shadowElevation: Float
    var rotationX: Float
    var rotationY: Float
    var rotationZ: Float
    var cameraDistance: Float
    var transformOrigin: TransformOrigin
    var shape: Shape
    var clip: Boolean
    var renderEffect: RenderEffect?
    var compositingStrategy: CompositingStrategy
    var color: Color
    fun clearRenderEffect()
    fun invalidateSize()
    fun sync()
}

class LayerState {
    var scaleX = 1f
    var scaleY = 1f
    var alpha = 1f
    var cameraDistance = 8f
    var transformOrigin = TransformOrigin.Center
    var shape: Shape = RectangleShape
    var clip = false
    var renderEffect: RenderEffect? = null
    var compositingStrategy = CompositingStrategy.Auto
    var color = Color.Unspecified
    var layerPropertiesBlock: GraphicsLayerScope.() -> Unit = {}
}
