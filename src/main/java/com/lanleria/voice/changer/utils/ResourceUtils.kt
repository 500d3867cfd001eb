/*
 * Resolves theme attributes into colors. resolveThemeAttr looks the attribute up in the context's
 * theme, and each color helper then picks either the referenced resource or the inline data value.
 */
package com.lanleria.voice.changer.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

fun Context.resolveColorAttr(@AttrRes colorAttr: Int): Int {
    val resolvedAttr = resolveThemeAttr(colorAttr)
    // resourceId is used if it's a ColorStateList, and data if it's a color reference or a hex color
    return if (resolvedAttr.resourceId != 0) {
        ContextCompat.getColor(this, resolvedAttr.resourceId)
    } else {
        resolvedAttr.data
    }
}

fun Context.resolveColorStateListAttr(@AttrRes colorAttr: Int): ColorStateList? {
    val resolvedAttr = resolveThemeAttr(colorAttr)
    return if (resolvedAttr.resourceId != 0) {
        ContextCompat.getColorStateList(this, resolvedAttr.resourceId)
    } else {
        // A theme value written inline, such as a literal hex color, has no resource id, so there
        // is no ColorStateList to return.
        null
    }
}

fun Context.resolveThemeAttr(@AttrRes attrRes: Int): TypedValue {
    val typedValue = TypedValue()
    // With resolveRefs set to true, chains of references are followed to the final value before
    // resourceId and data are read.
    theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue
}
