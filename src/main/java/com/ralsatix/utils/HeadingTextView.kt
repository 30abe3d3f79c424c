package com.ralsatix.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

/** Headings: the body font in bold. */
class HeadingTextView(context: Context, attrs: AttributeSet?) : BodyTextView(context, attrs) {
    init {
        setTypeface(typeface, Typeface.BOLD)
    }
}
