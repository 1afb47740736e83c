/*
 * Saves a language and rebuilds globalLocalizedContext from the application, and the activity
 * variant also recreates itself so it is built again in that language.
 */
package ic.android.util.locale

import android.app.Activity
import android.app.Application

import ic.android.BaseApplication

fun Application.setAppLanguage (languageCode: String) {

    setSavedAppLanguageCode(languageCode)

    globalLocalizedContext =
        createLocalizedContext(
            BaseApplication.instance
        )

}

fun Activity.setAppLanguage (languageCode: String) {

    BaseApplication.instance.setAppLanguage(languageCode)

    recreate()

}
