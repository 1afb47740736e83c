/*
 * Abstract base that joins BaseSafeGetter4, with None as its last type argument, to the Getter4
 * interface.
 */
package ic.interfaces.getter.getter4

import ic.throwables.None

abstract class BaseGetter4<
	out Value,
	in Arg1,
	in Arg2,
	in Arg3,
	in Arg4
> : 	BaseSafeGetter4<Value, Arg1, Arg2, Arg3, Arg4, None>(),
	Getter4<Value, Arg1, Arg2, Arg3, Arg4>
