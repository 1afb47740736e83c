/*
 * Delegates to Unsigned.unsignedInt32ToInt8 from ic.base.primitives, which is a different Unsigned
 * from the one asByte uses.
 */
package ic.base.primitives.int32

import ic.base.primitives.Unsigned
import ic.base.primitives.int8.Int8

val Int32.asUnsignedInt8: Int8

    get() = Unsigned.unsignedInt32ToInt8(this)
