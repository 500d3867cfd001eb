/*
 * Holds a native ad unit id and hands it back unchanged.
 */
package adunitstore

class AdUnitStore(private val nativeAdUnitId: String) {
    fun getNativeAdUnitId(): String = nativeAdUnitId
}
