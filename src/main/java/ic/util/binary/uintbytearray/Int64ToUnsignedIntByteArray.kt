/*
 * Both functions forward to Int64ToUnsignedIntByteArray; the non-null one applies !!, so it throws
 * wherever the OrNull variant returns null.
 */
package ic.util.binary.uintbytearray

internal fun int64ToUnsignedIntByteArrayOrNull (int64: Long) =
    Int64ToUnsignedIntByteArray.int64ToUnsignedIntByteArrayOrNull(
        int64
    )

internal fun int64ToUnsignedIntByteArray (int64: Long) =
    Int64ToUnsignedIntByteArray.int64ToUnsignedIntByteArrayOrNull(
        int64
    ) !!
