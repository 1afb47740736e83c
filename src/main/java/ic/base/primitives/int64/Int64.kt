package ic.base.primitives.int64

import ic.base.primitives.int32.Int32

/**
 * The signed 64-bit integer.
 */
typealias Int64 = Long

/**
 * Sign-extends, so negative values keep their sign.
 */
fun Int64(int32: Int32): Int64 =

    int32.toLong()
