/*
 * Sets its typeface on the paint for both measuring and drawing, so measured widths match the
 * drawn text; the family string goes unused.
 */
package com.ralsatix.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/** Draws the spanned text in the given typeface. */
class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = newType
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = newType
    }
}
