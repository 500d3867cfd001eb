// Stand-in for DivKit (not served), only the members called; STUB loads nothing.
package com.yandex.div.core.downloader;

import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

public interface DivDownloader {
    DivDownloader STUB = (divView, patchUrl, callback) -> () -> { };

    LoadReference downloadPatch(Div2View divView, String patchUrl, DivPatchDownloadCallback callback);
}
