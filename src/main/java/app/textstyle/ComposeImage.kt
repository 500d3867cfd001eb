package app.textstyle

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/** The "Image" component: the picture at its "url", described by "contentDescription". */
object ComposeImage {
    /** Loaded off the main thread; nothing shows until it has loaded, nor if it can't be. */
    @JvmStatic
    @Composable
    fun renderImage(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
        val url = with(FontParser) { map.readProperty("url", "") }
        val image by produceState<ImageBitmap?>(null, url) {
            value = withContext(Dispatchers.IO) { runCatching { URL(url).openStream().use(BitmapFactory::decodeStream).asImageBitmap() }.getOrNull() }
        }
        image?.let { Image(it, with(FontParser) { map.readProperty<String?>("contentDescription", null) }, ModifierFactory.applyAttributes(modifier, map)) }
    }
}
