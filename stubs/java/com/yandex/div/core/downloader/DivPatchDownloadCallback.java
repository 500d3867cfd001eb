// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.core.downloader;

public interface DivPatchDownloadCallback {
}
