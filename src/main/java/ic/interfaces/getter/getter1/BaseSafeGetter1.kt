/*
 * Abstract base implementing SafeGetter1 with no members of its own.
 */
package ic.interfaces.getter.getter1

abstract class BaseSafeGetter1<out Value, in Arg, Thrown : Throwable> : SafeGetter1<Value, Arg, Thrown>
