/*
 * Finds the smallest Int, throwing Empty when there are none. findMinOr runs that scan and returns
 * ifEmpty's result instead of throwing.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty

@Throws(Empty::class)
fun Iterable<Int>.findMinOrThrowEmpty(): Int {

	var atLeastOne = false
	// The zero is only a placeholder and is replaced by the first element.
	var min = 0

	forEach { int32 ->

		if (atLeastOne) {

			if (int32 < min) min = int32

		} else {

			atLeastOne = true
			min = int32

		}

	}

	if (!atLeastOne) throw Empty.EMPTY

	return min
}

fun Iterable<Int>.findMinOr ( ifEmpty : () -> Int ): Int {

	return try {

		this.findMinOrThrowEmpty()

	} catch (empty: ic.throwables.Empty) {

		ifEmpty()
	}

}
