/*
 * Specializes SafeGetter1 with None as its exception type, keeping Value covariant.
 */
package ic.interfaces.getter.getter1

import ic.throwables.None

interface Getter1<out Value, Arg> : SafeGetter1<Value, Arg, None>
