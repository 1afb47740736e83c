/*
 * SelectGetter4 is SafeSelectGetter4 with its last type argument fixed to None, keeping the same
 * variance.
 */
package ic.interfaces.getter.getter4.select

import ic.throwables.None

interface SelectGetter4 <

		out Value,
		in Arg1, in Arg2, in Arg3, in Arg4

		>

	:

		SafeSelectGetter4 <
		Value,
		Arg1, Arg2, Arg3, Arg4,
		None
		>
