package app.locale

import android.util.Log
import java.io.InputStream

/** Preference names and keys, logging, the raw recipe text, and the ad settings the activities read. */
object AppUtils {
    private const val PREFS_NAME = "recipe_prefs"
    private const val KEY_LANGUAGE_INDEX = "language_index"
    private const val SPLASH_DELAY = 7000L

    fun prefsName() = PREFS_NAME

    fun languageKey() = KEY_LANGUAGE_INDEX

    fun favouritesKey() = "favourites"

    fun getKeyShowLanguageDialog() = "show_language_dialog"

    fun getKeySplashMessageIndex() = "splash_message_index"

    fun getKeyInterstitialShown() = "interstitial_shown"

    fun getKeyStartedFromSplash() = "started_from_splash"

    fun adCountKey() = "ad_count"

    fun ratedKey() = "rated"

    fun readText(inputStream: InputStream) = inputStream.bufferedReader().use { it.readText() }

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    // Ad network ids look like ca-app-pub-<publisher>~<app> or ca-app-pub-<publisher>/<unit>
    fun isValidAdsId(id: String) = id.matches(Regex("ca-app-pub-\\d+[~/]\\d+"))

    fun getSplashDelay() = SPLASH_DELAY
}
