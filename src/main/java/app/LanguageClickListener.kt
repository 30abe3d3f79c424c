package app

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

// Keeps the tapped language's index until OK saves it
class LanguageClickListener(private val languageState: Ref.IntRef) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		languageState.element = which
	}
}
