/*
 * Binds a reflected Java Method to a receiver so that it can be called like a function, with the
 * result cast unchecked to the caller's Result type. Reflection failures are translated: an access
 * error becomes AccessDenied.Runtime, and an exception from the method itself propagates
 * unwrapped.
 */
package ic.base.reflect

import ic.interfaces.iterable.ext.copyConvert
import ic.struct.list.fromarray.ListFromArray
import ic.throwables.AccessDenied
import ic.throwables.NotSupported
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class MethodOfObject (

	val receiver: Any,

	private val javaMethod: Method,

	val signature: MethodSignature

) {




	operator fun <Result> invoke(vararg args: Any ?): Result {


		try {


			@Suppress("UNCHECKED_CAST")

			return javaMethod.invoke(receiver, *args) as Result


		} catch (ex: IllegalAccessException) {


			throw AccessDenied.Runtime(ex)


		} catch (ex: InvocationTargetException) {


			throw ex.targetException


		} catch (ex: IllegalArgumentException) {


			// An argument mismatch is reported with the method name, the expected parameter class
			// names and the actual runtime classes of the arguments, with a null argument shown as
			// the text null.
			throw NotSupported.Runtime (


				"methodName: ${signature.name}, expectedArgClasses: ${


					signature.argClasses.copyConvert { it.name }


				}, actualArgClasses: ${


					ListFromArray(args).copyConvert { it?.javaClass?.name ?: "null" }


				}"


			)


		}


	}




}
