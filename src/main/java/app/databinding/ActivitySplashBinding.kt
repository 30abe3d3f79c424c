/*
 * Holds the splash layout's message text view, found once when the binding is built.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import com.bbq.mobilechef.R

/** Binding of layout activity_splash. */
class ActivitySplashBinding(root: View) : BoundLayout(root) {
    val splashMessageText: TextView = root.findViewById(R.id.splash_message_text)
}
