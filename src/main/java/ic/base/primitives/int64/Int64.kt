package ic.base.primitives.int64

/**
 * Sign-extends, so negative values keep their sign.
 */
fun Int64(int32: Int32): Int64 =

    int32.toLong()
