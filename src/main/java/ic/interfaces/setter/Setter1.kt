/*
 * A setter keyed by an argument, with its SafeSetter1 failure type narrowed to None.
 */
package ic.interfaces.setter

import ic.annotations.Narrowing
import ic.throwables.None

interface Setter1<Type, Arg>: SafeSetter1<Type, Arg, None> {

	@Narrowing
	override fun set (arg: Arg, value: Type)

}
