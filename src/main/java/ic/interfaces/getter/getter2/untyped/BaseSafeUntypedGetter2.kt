/*
 * implementGet returns any object or null; get gives it back as the Value each call site names, so
 * one getter serves several types.
 */
package ic.interfaces.getter.getter2.untyped

abstract class BaseSafeUntypedGetter2<in Arg1, in Arg2, Thrown : Throwable> : SafeUntypedGetter2<Arg1, Arg2, Thrown> {

	protected abstract fun implementGet(arg1: Arg1, arg2: Arg2): Any?

	/**
	 * The cast is unchecked; a wrong Value fails where the caller uses it.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <Value : Any> get(arg1: Arg1, arg2: Arg2) = implementGet(arg1, arg2) as Value?

}
