package ic.interfaces.getter.getter4.select

import ic.interfaces.getter.getter4.SafeGetter4

/**
 * A four-argument getter that picks its value by the arguments.
 */
interface SafeSelectGetter4<out Value, in Arg1, in Arg2, in Arg3, in Arg4, Thrown : Throwable> :
	SafeGetter4<Value, Arg1, Arg2, Arg3, Arg4, Thrown>
