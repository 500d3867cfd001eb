// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): the state an analytics listener registers (type only).
package app.core;

public final class AnalyticsState {
}
