/*
 * Passes a received Bitmap, together with the stored t31 and w31 objects, to the static w31.a.
 */
package app.player;

import android.graphics.Bitmap;

import yads.s31;
import yads.t31;
import yads.w31;

public final class BitmapCallback implements s31 {
    public final t31 first;
    public final w31 second;

    public BitmapCallback(t31 first, w31 second) {
        this.first = first;
        this.second = second;
    }

    public final void a(Bitmap bitmap) {
        w31.a(this.first, this.second, bitmap);
    }
}
