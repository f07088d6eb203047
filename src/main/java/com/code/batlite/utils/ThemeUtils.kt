/*
 * Resolves a theme attribute, following references to the final value; an unresolved attribute
 * leaves the TypedValue at its defaults.
 */
package com.code.batlite.utils

import android.content.res.Resources
import android.util.TypedValue

object ThemeUtils {
    fun getTypedValue(theme: Resources.Theme, attr: Int): TypedValue {
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue
    }
}
