/*
 * Presents another LongVector3 times a scalar, reading the source afresh for each component so
 * later changes to it show through.
 */
package ic.base.vectors

class ScaleLongVector3(
        private val sourceLongVector3: LongVector3,
        private val scalar: Long
) : LongVector3 {

    override val x: Long;   get() = sourceLongVector3.x * scalar
    override val y: Long;   get() = sourceLongVector3.y * scalar
    override val z: Long;   get() = sourceLongVector3.z * scalar
}
