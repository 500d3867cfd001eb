/*
 * Image load handle that holds no per-load state, so cancel just calls the static
 * SvgDivImageLoader.c with no arguments.
 */
package image;

import com.yandex.div.core.images.LoadReference;
import com.yandex.div.svg.SvgDivImageLoader;

public final class SvgLoadReference implements LoadReference {
    @Override
    public final void cancel() {
        SvgDivImageLoader.c();
    }
}
