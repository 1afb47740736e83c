/*
 * Wraps an instance method so it can be called on any receiver, either through the typed invoke or
 * through the getter interface.
 */
package ic.base.reflect

import ic.interfaces.getter.getter2.untyped.BaseUntypedGetter2
import ic.throwables.AccessDenied
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class NonStaticMethodOfClass (private val javaMethod: Method) : BaseUntypedGetter2<Any, ic.struct.list.List<Any?>>() {

	/**
	 * The result cast is unchecked, and reflective exceptions reach the caller unchanged here,
	 * unlike in implementGet.
	 */
	@Suppress("UNCHECKED_CAST")
	fun <Result> invoke (receiver: Any, vararg args: Any?) = javaMethod.invoke(receiver, *args) as Result


	@Deprecated("Use invoke")
	override fun implementGet (receiver: Any, args: ic.struct.list.List<Any?>): Any? {

		try {
			// Access failures become AccessDenied.Runtime, and an exception thrown by the method
			// itself is rethrown unwrapped.
			return javaMethod.invoke(receiver, *args.toUntypedArray())
		}

		catch (e: IllegalAccessException) { throw AccessDenied.Runtime(e) }
		catch (e: InvocationTargetException) { throw e.targetException }

	}

}
