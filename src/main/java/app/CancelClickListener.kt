package app

import android.content.DialogInterface

// Closes the language dialog and changes nothing
object CancelClickListener : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		dialog.dismiss()
	}
}
