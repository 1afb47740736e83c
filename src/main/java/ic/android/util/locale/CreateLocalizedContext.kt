/*
 * Builds a context whose resources use the app language from getAppLanguageCodeOrLocal.
 */
package ic.android.util.locale

import android.content.Context
import android.os.Build

import java.util.Locale

fun createLocalizedContext (sourceContext: Context): Context {

    val resources = sourceContext.resources
    val appLanguageCode = getAppLanguageCodeOrLocal()
    val locale = Locale(appLanguageCode)
    val config = resources.configuration

    // Below API 24 the resources configuration is updated in place and the same context is
    // returned.
    if (Build.VERSION.SDK_INT < 24) {

        val displayMetrics = resources.displayMetrics

        config.locale = locale

        resources.updateConfiguration(
            config,
            displayMetrics
        )

        return sourceContext

    }

    else {

        config.setLocale(locale)

        // From API 24 on, callers must use the returned context.
        return sourceContext.createConfigurationContext(config)

    }

}
