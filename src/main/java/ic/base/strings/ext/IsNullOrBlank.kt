/*
 * Null counts as blank; otherwise defers to the isBlank property.
 */
package ic.base.strings.ext

val String?.isNullOrBlank get() = if (this == null) true else isBlank
