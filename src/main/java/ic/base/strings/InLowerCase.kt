/*
 * Lower-cases using Locale.ROOT, independent of the default locale.
 */
package ic.base.strings

import java.util.Locale

inline val String.inLowerCase get() = lowercase(Locale.ROOT)
