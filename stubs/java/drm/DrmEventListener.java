// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): DrmSessionEventListener (type only).
package drm;

public interface DrmEventListener {
}
