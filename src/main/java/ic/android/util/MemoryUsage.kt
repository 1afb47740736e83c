/*
 * Holds a total and available byte pair and derives used bytes, whole gigabytes and a usage
 * fraction; instances add field by field, with ZERO as the starting value for sums.
 */
package ic.android.util

class MemoryUsage (val totalBytesCount: Long, val availableBytesCount: Long) {

	val usedBytesCount: Long get() = totalBytesCount - availableBytesCount

	/**
	 * Integer division truncates: 1,610,612,736 used bytes (1.5 GiB) gives 1.
	 */
	val usedGbCount: Int get() = (usedBytesCount / 1024 / 1024 / 1024).toInt()

	val totalGbCount: Int get() = (totalBytesCount / 1024 / 1024 / 1024).toInt()

	/**
	 * A total of 0 returns 0 instead of the NaN that 0F / 0F would give.
	 */
	val usage
		get() =
			if (totalBytesCount == 0L) 0F
			else (usedBytesCount.toFloat() / totalBytesCount.toFloat())

	operator fun plus (other: MemoryUsage) = MemoryUsage(
		totalBytesCount = totalBytesCount + other.totalBytesCount,
		availableBytesCount = availableBytesCount + other.availableBytesCount
	)

	companion object {

		val ZERO = MemoryUsage(totalBytesCount = 0L, availableBytesCount = 0L)
	}
}
