/*
 * Specializes SafeAbstractGetter1 with None as its exception type, keeping Arg contravariant.
 */
package ic.interfaces.getter.getter1.abstr

import ic.throwables.None

interface AbstractGetter1<in Arg> : SafeAbstractGetter1<Arg, None>
