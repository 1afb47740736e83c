/*
 * get is the only abstract member; the three helpers call it and differ only in what they throw
 * when it returns null.
 */
package ic.interfaces.getter.getter1.untyped

import ic.interfaces.getter.getter1.abstr.SafeAbstractGetter1
import ic.throwables.NotExists
import ic.throwables.Skip

/**
 * Gets a value of any type for an argument, cast to the Value the caller names.
 */
interface SafeUntypedGetter1<in Arg, Thrown : Throwable> : SafeAbstractGetter1<Arg, Thrown> {

	operator fun <Value : Any> get(arg: Arg): Value?

	/**
	 * A null value counts as absent.
	 */
	@Throws(NotExists::class)
	fun getOrThrowNotExists(arg: Arg): Any = get<Any>(arg) ?: throw NotExists.NOT_EXISTS

	/**
	 * Throws a new NotExists.Runtime on null rather than the shared NotExists.NOT_EXISTS instance.
	 */
	fun getNotNull(arg: Arg): Any = get<Any>(arg) ?: throw NotExists.Runtime()

	/**
	 * A null value counts as absent; Skip lets a converting caller leave the item out.
	 */
	@Throws(Skip::class)
	fun <Value : Any> getOrSkip(arg: Arg): Value = get(arg) ?: throw Skip

}
