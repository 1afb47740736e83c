package ic.base.primitives.int32

import ic.base.primitives.Unsigned

/**
 * Delegates to Unsigned.unsignedInt32ToInt8; the input is read as an unsigned value.
 */
val Int32.asUnsignedInt8: Int8

    get() = Unsigned.unsignedInt32ToInt8(this)
