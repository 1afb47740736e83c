/*
 * Reads the primary locale from globalLocalizedContext, which must be assigned before any call.
 */
package ic.android.util.locale

import android.os.Build

import java.util.Locale

fun getCurrentLocale (): Locale {

    return if (Build.VERSION.SDK_INT >= 24)

            // On API 24 and up, the first entry of the locale list is used.
            globalLocalizedContext
                .resources
                .configuration
                .locales[0]

        else

            @Suppress("DEPRECATION")
            globalLocalizedContext
                .resources
                .configuration
                .locale

}

@get:JvmName("currentLocale") val currentLocale: Locale get() = getCurrentLocale()
