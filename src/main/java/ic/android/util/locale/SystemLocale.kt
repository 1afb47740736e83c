/*
 * Returns the JVM's default locale on each read, not a cached value.
 */
package ic.android.util.locale

import java.util.Locale

val systemLocale: Locale get () {
    return Locale.getDefault()
}
