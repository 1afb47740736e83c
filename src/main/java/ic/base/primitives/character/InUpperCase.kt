/*
 * Upper-cases with java.lang.Character.toUpperCase; a char with no upper-case form comes back
 * unchanged.
 */
package ic.base.primitives.character

val Char.inUpperCase: Char get() = java.lang.Character.toUpperCase(this)
