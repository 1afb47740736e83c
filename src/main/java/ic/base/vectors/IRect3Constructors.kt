/*
 * A factory function that builds an IRect3.Constant from a position and a size.
 */
package ic.base.vectors

fun IRect3(
    position: LongVector3,
    size: LongVector3
) = IRect3.Constant(
    position = position,
    size = size
)
