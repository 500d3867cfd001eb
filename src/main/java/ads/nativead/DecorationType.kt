package ads.nativead

/**
 * The type of native ad decoration.
 */
enum class DecorationType {

    /**
     * No decoration around the native ad.
     */
    NONE,

    /**
     * The shimmer native ad decoration.
     */
    SHIMMER
}
