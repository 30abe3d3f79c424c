package app.locale

import java.io.InputStream

/** The store that the recipe lists read: the language, the favourites and the raw recipe text. */
object LanguagePrefs {
    fun prefsName() = AppUtils.prefsName()

    fun languageKey() = AppUtils.languageKey()

    fun favouritesKey() = "favourites"

    fun readText(inputStream: InputStream) = inputStream.bufferedReader().use { it.readText() }
}
