/*
 * Adds every Int of an iterable, starting from 0, so an empty iterable gives 0.
 */
package ic.math

import ic.interfaces.iterable.Iterable
import ic.interfaces.iterable.ext.forEach

fun sum (numbers: Iterable<Int>): Int {
	var result = 0
	numbers.forEach { result = result + it }
	return result
}
