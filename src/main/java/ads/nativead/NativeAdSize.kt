package ads.nativead

/**
 * The size of a native ad.
 */
enum class NativeAdSize {

    /**
     * The small size of a native ad.
     */
    SMALL,

    /**
     * The medium size of a native ad.
     */
    MEDIUM
}
