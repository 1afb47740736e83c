/*
 * Lower-cases with java.lang.Character.toLowerCase; a char with no lower-case form comes back
 * unchanged.
 */
package ic.base.primitives.character

val Char.inLowerCase: Char get() = java.lang.Character.toLowerCase(this)
