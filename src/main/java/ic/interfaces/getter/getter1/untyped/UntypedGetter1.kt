/*
 * Specializes SafeUntypedGetter1 with None as its exception type parameter.
 */
package ic.interfaces.getter.getter1.untyped

import ic.throwables.None

interface UntypedGetter1<Arg> : SafeUntypedGetter1<Arg, None>
