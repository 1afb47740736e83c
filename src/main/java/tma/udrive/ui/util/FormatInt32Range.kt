/*
 * Labels an end-exclusive range: 0 until 1 gives "0", an Int.MAX_VALUE end gives "3+", and 2 until
 * 5 gives "2-4".
 */
package tma.udrive.ui.util

import ic.base.ranges.int32range.Int32Range

fun formatInt32Range(range: Int32Range) =
    when {
        (range.start == 0) && (range.end == 1) -> "0"
        (range.end == Int.MAX_VALUE) -> "${range.start}+"
        else -> "${range.start}-${range.end - 1}"
    }
