/*
 * Calls a static method reflectively with a null receiver and casts the result unchecked. Access
 * failures become AccessDenied.Runtime, and the method's own exceptions are rethrown unwrapped.
 */
package ic.base.reflect

import ic.throwables.AccessDenied
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class StaticMethodOfClass (private val javaMethod: Method) {

	@Suppress("UNCHECKED_CAST")
	fun <Result> invoke (vararg args: Any?): Result {

		try { return javaMethod.invoke(null, *args) as Result }

		catch (e: IllegalAccessException) { throw AccessDenied.Runtime(e) }
		catch (e: InvocationTargetException) { throw e.targetException }

	}

}
