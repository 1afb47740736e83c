/*
 * Binds the last type argument of BaseSafeUntypedGetter3 to None and adds the UntypedGetter3
 * interface.
 */
package ic.interfaces.getter.getter3.untyped

import ic.throwables.None

abstract class BaseUntypedGetter3<in Arg1, in Arg2, in Arg3> :
	BaseSafeUntypedGetter3<Arg1, Arg2, Arg3, None>(),
	UntypedGetter3<Arg1, Arg2, Arg3>
