package ic.base.ranges.int32range

/**
 * Only exposes the bounds; whether end is inclusive is up to each implementation.
 */
interface Int32Range {


	val start : Int32

	val end : Int32


}
