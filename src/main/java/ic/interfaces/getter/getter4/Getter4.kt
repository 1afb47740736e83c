/*
 * Getter4 is SafeGetter4 with its last type argument fixed to None, keeping Value out and the four
 * arguments in.
 */
package ic.interfaces.getter.getter4

import ic.throwables.None

interface Getter4
	<
		out	Value,
		in	Arg1,
		in	Arg2,
		in	Arg3,
		in	Arg4
	>
	:
	SafeGetter4<Value, Arg1, Arg2, Arg3, Arg4, None>
