/*
 * Property form of the length check; true only for zero-length strings.
 */
package ic.base.strings.ext

val String.isEmpty get() = length == 0
