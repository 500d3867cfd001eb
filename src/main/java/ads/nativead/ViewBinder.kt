package ads.nativead

/** Puts a loaded ad's headline into its view. */
fun interface ViewBinder {
    fun bind(headline: String)
}
