/*
 * Finds the largest Int in an Iterable and throws Empty.EMPTY when there is none; findMaxOr turns
 * that throw into a caller-supplied fallback.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty

fun Iterable<Int>.findMaxOrThrowEmpty () : Int {
	var atLeastOne = false
	var max = 0

	forEach {
		if (atLeastOne) {
			if (it > max) { max = it }
		} else {
			atLeastOne = true
			max = it
		}
	}

	if (!atLeastOne) {
		throw Empty.EMPTY
	}

	return max
}


inline fun Iterable<Int>.findMaxOr (
	ifEmpty: () -> Int
) : Int {
	return try { findMaxOrThrowEmpty() }
	catch (empty: Empty) { ifEmpty() }
}
