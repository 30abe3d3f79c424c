/*
 * Loads the body typeface from assets when the view is constructed: the font_body string names the
 * file, so a value of body reads font/body.ttf.
 */
package com.ralsatix.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bbq.mobilechef.R

/** Text in the app's body font. */
open class BodyTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        typeface = Typeface.createFromAsset(context.assets, "font/" + context.getString(R.string.font_body) + ".ttf")
    }
}
