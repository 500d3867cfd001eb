/*
 * A named effect parameter whose value lies between minValue and maxValue and can be read or set
 * as a linear 0 to 100 percent.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.model

import java.io.Serializable
import kotlin.math.pow
import kotlin.math.roundToInt

open class EffectComponent(
    override var name: String? = null,
    val maxValue: Float = 0f,
    val minValue: Float = 0f,
    var value: Float,
    val id: Int,
    val defaultValue: Float = value,
    val editable: Boolean = false
) : CustomEffectItem(name), Serializable {

    val valueInPercent: Float get() = scaleConvert(maxValue, minValue, value, 100f, 0f)

    fun setValueInPercent(percent: Float) {
        value = scaleConvert(100f, 0f, percent, maxValue, minValue)
    }

    fun setValueInPercent(percent: Float, decimalPlaces: Int) {
        val converted = scaleConvert(100f, 0f, percent, maxValue, minValue)
        // E.g. 2 places gives factor 100, so value is rounded at hundredths.
        val factor = 10.0.pow(decimalPlaces).toFloat()
        value = (converted * factor).roundToInt() / factor
    }

    /**
     * Linear map from one range to another; e.g. min -12, max 12 and value 6 gives (18 * 100) / 24
     * = 75 percent. When max equals min, as for DspHeaderItem, the division is by zero and gives
     * NaN or infinity.
     */
    private fun scaleConvert(firstMax: Float, firstMin: Float, firstVal: Float, secondMax: Float, secondMin: Float): Float {
        return (((firstVal - firstMin) * (secondMax - secondMin)) / (firstMax - firstMin)) + secondMin
    }
}
