/*
 * Picks the app language and returns a Context configured for it. applyLocale uses English unless
 * the multi_language_support resource is "1", in which case it indexes Languages.codes with an
 * index stored in shared preferences, defaulting to 0. It sets the JVM default locale, then either
 * builds a configuration context or updates the existing resources in place.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import com.bbq.mobilechef.R

import java.util.Locale

object LocaleManager {
    private val TAG = "LocaleManager"

    fun getTag(): String {
        return TAG
    }

    fun applyLocale(context: Context): Context {
        var context = context
        var language = "en"
        val multiLanguageSupport = context.getString(R.string.multi_language_support)
        if (multiLanguageSupport == "1") {
            val langCodeIndex = context.getSharedPreferences(
                AppUtils.prefsName(),
                Context.MODE_PRIVATE
            )
                .getInt(AppUtils.languageKey(), 0)
            AppUtils.log(TAG, "langCodeIndex: $langCodeIndex")
            // The stored index must lie within Languages.codes.
            language = Languages.codes[langCodeIndex]
        }
        val lowerLanguage = language.lowercase(Locale.getDefault())
        val locale = Locale(lowerLanguage)
        Locale.setDefault(locale)
        AppUtils.log(TAG, "language: $language")
        val resources = context.resources
        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val config = Configuration()
            config.setLocale(locale)
            // On Q and later the returned context differs from the argument, so callers must use
            // the result.
            context = context.createConfigurationContext(config)
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }
}
