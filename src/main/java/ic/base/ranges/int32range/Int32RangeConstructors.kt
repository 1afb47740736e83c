/*
 * Factory named like the interface, returning a ConstantInt32Range built from start and end.
 */
package ic.base.ranges.int32range

import ic.base.primitives.int32.Int32

fun Int32Range(

	start : Int32,

	end : Int32

) : Int32Range {

	return ConstantInt32Range(start, end)

}
