package app

import android.content.DialogInterface
import android.content.SharedPreferences
import app.locale.AppUtils
import com.ralsatix.MainActivity
import kotlin.jvm.internal.Ref

// Saves the chosen language and restarts MainActivity, so that the app and its recipes show in it
class SaveLanguageListener(
	private val activity: MainActivity,
	private val sharedPref: SharedPreferences,
	private val languageState: Ref.IntRef,
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		sharedPref.edit().putInt(AppUtils.languageKey(), languageState.element).commit()
		activity.recreate()
	}
}
