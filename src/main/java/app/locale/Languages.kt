package app.locale

/** Locale codes, in the order of AppConfig.languages. */
object Languages {
    val codes = arrayOf("en", "es")
}
