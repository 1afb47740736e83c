/*
 * set is an operator, so callers write setter[arg] = value.
 */
package ic.interfaces.setter

/**
 * Sets the value for an argument; Thrown names the checked failure it may throw.
 */
interface SafeSetter1<in Type, in Arg, Thrown : Throwable> {

	operator fun set(arg: Arg, value: Type)

}
