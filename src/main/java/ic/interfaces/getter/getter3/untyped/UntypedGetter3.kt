/*
 * UntypedGetter3 is SafeUntypedGetter3 with its last type argument fixed to None.
 */
package ic.interfaces.getter.getter3.untyped

import ic.throwables.None

interface UntypedGetter3<in Arg1, in Arg2, in Arg3> :
	SafeUntypedGetter3<Arg1, Arg2, Arg3, None>
