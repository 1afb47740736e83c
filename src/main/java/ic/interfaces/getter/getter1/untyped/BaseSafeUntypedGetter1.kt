/*
 * Subclasses return any object or null from implementGet; get hands it back as the Value each call
 * names, keeping null.
 */
package ic.interfaces.getter.getter1.untyped

abstract class BaseSafeUntypedGetter1<in Arg, Thrown : Throwable> : SafeUntypedGetter1<Arg, Thrown> {

	protected abstract fun implementGet(arg: Arg): Any?

	/**
	 * The cast is unchecked; a wrong Value fails where the caller uses it.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <Value : Any> get(arg: Arg) = implementGet(arg) as Value?

}
