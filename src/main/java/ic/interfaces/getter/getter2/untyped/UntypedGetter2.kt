/*
 * Specializes SafeUntypedGetter2 with None as its exception type parameter.
 */
package ic.interfaces.getter.getter2.untyped

import ic.throwables.None

interface UntypedGetter2<Arg1, Arg2> : SafeUntypedGetter2<Arg1, Arg2, None>
