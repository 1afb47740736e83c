/*
 * Passes this and end minus this to IRect3; (1, 1, 1) to (4, 5, 6) passes (3, 4, 5).
 */
package ic.base.vectors

infix fun LongVector3.to(end: LongVector3) : IRect3.Constant {
    return IRect3(this, end - this)
}
