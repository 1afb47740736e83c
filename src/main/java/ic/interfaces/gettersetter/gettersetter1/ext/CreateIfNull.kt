/*
 * Lambda form of GetterSetter1.createIfNull: wraps create in Getter and calls the member, which
 * does the locking and storing.
 */
package ic.interfaces.gettersetter.gettersetter1.ext

import ic.interfaces.getter.Getter
import ic.interfaces.gettersetter.gettersetter1.GetterSetter1

fun <Value, Arg, Result : Value> GetterSetter1<Value, Arg>.createIfNull(
	arg: Arg,
	create: () -> Result
) : Result = createIfNull(arg, Getter(create))
