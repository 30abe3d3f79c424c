package app

import android.view.View
import androidx.fragment.app.DialogFragment

// A tap on the dialog's view closes it
class DismissClickListener(private val dialog: DialogFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		dialog.dismiss()
	}
}
