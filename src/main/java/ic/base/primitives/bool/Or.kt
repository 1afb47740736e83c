/*
 * True when any argument is true, false when there are none; the lambda overload stops calling
 * lambdas at the first true.
 */
package ic.base.primitives.bool

inline fun or(vararg args: Bool) = args.any { it }

inline fun or(vararg args: () -> Bool) = args.any { it() }
