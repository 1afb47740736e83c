/*
 * Builds a ScaleLongVector3 view of i3 multiplied by scalar.
 */
package ic.base.vectors

fun Scale(i3: LongVector3, scalar: Long) : ScaleLongVector3 {
    return ScaleLongVector3(sourceLongVector3 = i3, scalar = scalar)
}
