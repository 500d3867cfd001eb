@file:JvmName("ViewToggles")

package utils

import android.widget.ImageButton
import androidx.annotation.DrawableRes

/**
 * Turns the button about its Y axis in 200 ms and, halfway, shows [firstIcon] when [flag] was on or
 * [secondIcon] when it was off; [action] gets the new state, !flag.
 */
fun ImageButton.toggleButton(
    flag: Boolean, rotationAngle: Float, @DrawableRes firstIcon: Int, @DrawableRes secondIcon: Int, action: Function1<in Boolean, *>,
) {
    rotationY = if (flag) rotationAngle else 0f
    animate().rotationY(if (flag) 0f else rotationAngle).setDuration(200).start()
    postDelayed({ setImageResource(if (flag) firstIcon else secondIcon) }, 100)
    action.invoke(!flag)
}
