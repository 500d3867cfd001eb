// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): Assertions.checkState, merged under a Gson name.
package com.google.gson.internal;

public final class j_2 {
    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
