// Stand-in for an unknown SDK's releasable holder (published under no such name): what TaskRunnable's
// one-time release uses; plain.
package app.callbacks

class ResourceHolder(val source: Source, val resource: Resource, val listener: Listener) {
    val lock = Any()
    var released = false

    interface Source { fun stop(); fun close() }
    interface Resource { fun release() }
    interface Listener { fun onReleased() }
}
