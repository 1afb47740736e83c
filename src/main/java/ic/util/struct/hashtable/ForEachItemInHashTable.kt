/*
 * Visits every occupied slot of a bucketed table in index order, passing each slot's index to
 * action.
 */
package ic.util.struct.hashtable

internal fun implementForEachItemInHashTable (
	bucketSize: Int,
	bucketsCount: Int,
	isIndexInTableEmpty: (index: Int) -> Boolean,
	action: (index: Int) -> Unit
) {

	for (bucketIndex in 0 until bucketsCount) {

		val bucketStartIndex = bucketIndex * bucketSize

		for (iterationIndex in 0 until bucketSize) {

			val tableIndex = (bucketStartIndex + iterationIndex)

			if (isIndexInTableEmpty(tableIndex)) continue

			action(tableIndex)

		}

	}

}


/**
 * Derives the bucket count from the length; for example, length 12 with bucketSize 4 scans 3
 * buckets.
 */
internal fun forEachItemInHashTable (
	bucketSize: Int,
	tableLength: Int,
	isIndexInTableEmpty: (index: Int) -> Boolean,
	action: (index: Int) -> Unit
) =
	implementForEachItemInHashTable(
		bucketSize = bucketSize,
		bucketsCount = (tableLength / bucketSize),
		isIndexInTableEmpty = isIndexInTableEmpty,
		action = action
	)
