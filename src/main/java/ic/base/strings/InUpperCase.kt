/*
 * Upper-cases using Locale.ROOT, independent of the default locale.
 */
package ic.base.strings

import java.util.Locale

inline val String.inUpperCase get() = uppercase(Locale.ROOT)
