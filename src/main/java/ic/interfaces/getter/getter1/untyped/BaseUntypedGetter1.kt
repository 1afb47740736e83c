/*
 * Combines BaseSafeUntypedGetter1 with UntypedGetter1, fixing the exception type parameter to
 * None.
 */
package ic.interfaces.getter.getter1.untyped

import ic.throwables.None

abstract class BaseUntypedGetter1<Arg> : BaseSafeUntypedGetter1<Arg, None>(), UntypedGetter1<Arg>
