/*
 * Holds the rate-us dialog's rate, later and cancel buttons, each found by id once when the
 * binding is built.
 */
package app.databinding

import android.view.View
import com.bbq.mobilechef.R

/** Binding of layout dialog_rate_us. */
class DialogRateUsBinding(root: View) : BoundLayout(root) {
    val rateButton: View = root.findViewById(R.id.rate_button)
    val laterButton: View = root.findViewById(R.id.later_button)
    val cancelButton: View = root.findViewById(R.id.cancel_button)
}
