/*
 * Specializes SafeAbstractGetter3 with None as its exception type, keeping Arg1 contravariant.
 */
package ic.interfaces.getter.getter3.abstr

import ic.throwables.None

interface AbstractGetter3<in Arg1, Arg2, Arg3>
	: SafeAbstractGetter3<Arg1, Arg2, Arg3, None>
