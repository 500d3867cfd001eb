package theme

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar

object ThemeTinter {
    /** Tints the progress bars and the check boxes and switches under view with color. */
    fun applyAccentColor(color: Int, view: View) {
        when (view) {
            is ProgressBar -> view.indeterminateTintList = ColorStateList.valueOf(color)
            is CompoundButton -> view.buttonTintList = ColorStateList.valueOf(color)
            is ViewGroup -> for (i in 0 until view.childCount) applyAccentColor(color, view.getChildAt(i))
        }
    }
}
