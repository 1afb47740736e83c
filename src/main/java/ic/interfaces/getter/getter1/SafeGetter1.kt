/*
 * get is the only abstract member: invoke forwards to it, and getOrThrowNotExists throws the
 * shared NotExists.NOT_EXISTS when it returns null.
 */
package ic.interfaces.getter.getter1

import ic.interfaces.getter.getter1.abstr.SafeAbstractGetter1
import ic.throwables.NotExists

/**
 * Gets a value for an argument; Thrown names the checked failure a get may throw.
 */
interface SafeGetter1<out Value, in Arg, Thrown : Throwable> : SafeAbstractGetter1<Arg, Thrown> {

	operator fun get(arg: Arg): Value

	operator fun invoke(arg: Arg) = get(arg)

	/**
	 * A null value counts as absent.
	 */
	@Throws(NotExists::class)
	fun getOrThrowNotExists(arg: Arg): Value & Any = get(arg) ?: throw NotExists.NOT_EXISTS

}
