/*
 * Specializes SafeGetter3 with None as its exception type, keeping Value covariant.
 */
package ic.interfaces.getter.getter3

import ic.throwables.None

interface Getter3<out Value, Arg1, Arg2, Arg3> : SafeGetter3<Value, Arg1, Arg2, Arg3, None>
