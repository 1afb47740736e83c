/*
 * Finds the index of a stored item by probing only its home bucket, skipping empty slots and
 * asking isIndexInTableFits which occupied slot matches.
 */
package ic.util.struct.hashtable

import ic.math.abs
import ic.throwables.NotExists

@Throws(NotExists::class)
internal fun getIndexInHashTableOrThrowNotExists (
	tableLength: Int,
	bucketSize: Int,
	hashCode: Int,
	isIndexInTableFits: (index: Int) -> Boolean,
	isIndexInTableEmpty: (index: Int) -> Boolean
) : Int {

	if (tableLength == 0) throw NotExists.NOT_EXISTS

	val bucketsCount = tableLength / bucketSize

	val firstIndex = (hashCode.abs() % bucketsCount) * bucketSize

	for (iterationIndex in 0 until bucketSize) {

		val tableIndex = (firstIndex + iterationIndex)

		// Searching one bucket is enough because the add functions always place an item inside its
		// home bucket.
		if (isIndexInTableEmpty(tableIndex).not() && isIndexInTableFits(tableIndex)) return tableIndex

	}

	throw NotExists.NOT_EXISTS

}
