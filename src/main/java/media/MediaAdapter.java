/*
 * Stateless adapter implementing several unrelated single-method interfaces from the player,
 * layout and preloading libraries. Most methods forward their arguments to a stock creator, stub,
 * no-op callback or factory supplied by those libraries; the rest are a one-line cast, check or
 * call.
 */
package media;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.util.Consumer;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.lang.reflect.Constructor;
import java.util.List;

import yads.md0;
import yads.od0;

public final class MediaAdapter implements
    DivDownloader,
    ValueValidator,
    ListValidator,
    Bundleable.Creator,
    Consumer,
    ChunkExtractor.Factory,
    md0,
    DivPreloader.Callback {
  @Override
  public Bundleable fromBundle(Bundle bundle) {
    return MediaItem.CREATOR.fromBundle(bundle);
  }

  @Override
  public LoadReference downloadPatch(Div2View div2View, String patchUrl, DivPatchDownloadCallback divPatchDownloadCallback) {
    // Delegates to the library's stub downloader, so the returned reference and any callback use
    // come from that stub.
    return DivDownloader.STUB.downloadPatch(div2View, patchUrl, divPatchDownloadCallback);
  }

  @Override
  public void finish(boolean result) {
    // Forwards the result to the library's no-callback instance.
    DivPreloader.NO_CALLBACK.finish(result);
  }

  @Override
  public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enableEventTrack, List list, TrackOutput trackOutput, PlayerId playerId) {
    // All six arguments pass unchanged to the MediaParser-based factory.
    return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(trackType, format, enableEventTrack, list, trackOutput, playerId);
  }

  /**
   * Argument must be a DRM event dispatcher; it is told the keys loaded.
   */
  @Override
  public void accept(Object o) {
    ((DrmSessionEventListener.EventDispatcher) o).drmKeysLoaded();
  }

  @Override
  public boolean isValid(Object o) {
    // Unlike ValueCheck's default rule, zero passes here; a non-Long argument throws
    // ClassCastException.
    return ((Long) o) >= 0;
  }

  @Override
  public boolean isValid(List list) {
    // Any list with at least one element passes, including one holding nulls.
    return list.size() >= 1;
  }

  @Override
  public Constructor a() throws ClassNotFoundException, NoSuchMethodException {
    // Returns whatever od0.b yields, passing its lookup exceptions to the caller.
    return od0.b();
  }
}
