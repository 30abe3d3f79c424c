package app.locale

/** The language names that the first-run dialog offers. */
object LanguageSettings {
    val languageNames = AppConfig.languages

    fun getInstance() = this
}
