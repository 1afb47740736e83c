/*
 * Specializes SafeGetter2 with None as its exception type, keeping Value covariant.
 */
package ic.interfaces.getter.getter2

import ic.throwables.None

interface Getter2<out Value, Arg1, Arg2> : SafeGetter2<Value, Arg1, Arg2, None>
