/*
 * Subclasses return any object or null from implementGet; get gives it back as the Value each call
 * names, with null staying null.
 */
package ic.interfaces.getter.getter3.untyped

abstract class BaseSafeUntypedGetter3<in Arg1, in Arg2, in Arg3, Thrown : Throwable> : SafeUntypedGetter3<Arg1, Arg2, Arg3, Thrown> {

	protected abstract fun implementGet(arg1: Arg1, arg2: Arg2, arg3: Arg3): Any?

	/**
	 * The cast is unchecked; a wrong Value fails where the caller uses it.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <Value : Any> get(arg1: Arg1, arg2: Arg2, arg3: Arg3) = implementGet(arg1, arg2, arg3) as Value?

}
