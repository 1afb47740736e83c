/*
 * Picks the app language from the saved code, or else the system language, and limits the result
 * to ru or uk.
 */
package ic.android.util.locale

fun getAppLanguageCodeOrLocal (): String {

    val savedAppLanguageCode = getSavedAppLanguageCode()

    val appLanguageCode =

        if (savedAppLanguageCode != null)

            savedAppLanguageCode

        else

            systemLocale.language

    // For example, de becomes ru and ua becomes uk.
    return when (appLanguageCode) {

        "ua" -> "uk"

        "ru",
        "uk" -> appLanguageCode

        else -> "ru"

    }

}

@get:JvmName("appLanguageCodeOrLocal") val appLanguageCodeOrLocal: String get() = getAppLanguageCodeOrLocal()
