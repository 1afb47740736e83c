/*
 * Function forms of the same symmetric mapping: true gives 1 and false gives -1, as a Float or as
 * a Double.
 */
package ic.base.primitives.bool

fun booleanToSymmetricFloat32(boolean: Bool) = if (boolean) 1f else -1F

fun booleanToSymmetricFloat64(boolean: Bool) = if (boolean) 1.0 else -1.0
