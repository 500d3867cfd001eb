// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): BandwidthMeter, only its EventListener.
package bandwidth;

public interface BandwidthMonitor {
    interface EventListener {
    }
}
