/*
 * Returns true only when every argument is true; a call with no arguments returns true.
 */
package ic.base.primitives.bool

inline fun and(vararg args: Boolean) = args.all { it }
