package app.locale

/** Language names, in the order of Languages.codes, and the developer's store and mail details. */
object AppConfig {
    val languages = arrayOf("English", "Español")

    fun developerName() = "Recipe Developers"

    fun supportEmail() = "support@example.com"
}
