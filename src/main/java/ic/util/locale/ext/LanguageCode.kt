/*
 * Exposes Locale.language under the name languageCode, with no conversion.
 */
package ic.util.locale.ext

import java.util.Locale

inline val Locale.languageCode get() = this.language
