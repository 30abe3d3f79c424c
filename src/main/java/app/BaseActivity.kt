package app

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.locale.AppUtils
import app.locale.LocaleManager

/** Both activities show in the chosen language. */
open class BaseActivity : AppCompatActivity() {
	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(LocaleManager.applyLocale(newBase))
	}

	// Stores the chosen language (-1 keeps the current one), stops asking, and restarts so that it applies
	fun setAppLanguage(index: Int) {
		val editor = getSharedPreferences(AppUtils.prefsName(), MODE_PRIVATE).edit()
		if (index >= 0) {
			editor.putInt(AppUtils.languageKey(), index)
		}
		editor.putBoolean(AppUtils.getKeyShowLanguageDialog(), false).commit()
		recreate()
	}
}
