/*
 * Picks ifTrue or ifFalse by the receiver, but evaluates both arguments before the call.
 */
package ic.base.primitives.bool

inline fun <Result> Boolean.to (ifTrue: Result, ifFalse: Result): Result =
		if (this) ifTrue else ifFalse
