package binder

import android.view.View

/** Switches an ad's container between its loading look and the loaded ad. */
abstract class AdBinder(val sourceView: View, val container: View) {
    abstract fun showContent()

    abstract fun showLoading()
}
