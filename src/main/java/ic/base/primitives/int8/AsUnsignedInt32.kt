/*
 * Hands the Int8-to-Int32 conversion to Unsigned.unsignedInt8ToInt32 as an extension property.
 */
package ic.base.primitives.int8

import ic.base.primitives.Unsigned

val Int8.asUnsignedInt32 get() = Unsigned.unsignedInt8ToInt32(this)
