/*
 * Writes an item into the first empty slot of its home bucket, with no resizing. It throws
 * Overflow when every slot in that bucket is taken.
 */
package ic.util.struct.hashtable

import ic.math.abs
import ic.throwables.Overflow

@Throws(Overflow::class)
internal fun addIntoHashTableOrThrowOverflow (
	bucketsCount: Int,
	bucketSize: Int,
	hashCode: Int,
	isIndexInTableEmpty: (index: Int) -> Boolean,
	writeIntoTable: (index: Int) -> Unit
) {

	// For example, bucketsCount 3, bucketSize 2 and hashCode -5 give abs 5, and 5 % 3 = 2, so
	// firstIndex is 4 and slots 4 and 5 are probed.
	val firstIndex =
		(hashCode.abs() % (bucketsCount)) * (bucketSize)

	var done = false

	for (iterationIndex in 0 until bucketSize) {

		val tableIndex = (iterationIndex + firstIndex)

		if (isIndexInTableEmpty(tableIndex)) {

			writeIntoTable(tableIndex)

			done = true

			break

		}

	}

	if (done.not()) throw Overflow.OVERFLOW

}
