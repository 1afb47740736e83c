/*
 * Creates instances by reflection, picking the public constructor whose parameter types match
 * argClasses exactly and calling it with args. The checked form maps a missing constructor or an
 * abstract class to NotExists and wraps any other reflection failure in RuntimeException. The
 * unchecked forms turn NotExists into NotExists.Runtime, and the no-argument form asks for the
 * empty constructor.
 */
package ic.base.reflect

import ic.struct.list.List
import ic.struct.list.empty.EmptyList
import ic.throwables.NotExists
import java.lang.reflect.InvocationTargetException

@Throws (NotExists::class)

fun <Type> Class<Type>.instantiateOrThrowNotExists(

	argClasses: List<Class<*>>,

	args: List<Any?>

): Type {

	try {

		val constructor = getConstructor(

			*argClasses.toJavaList().toTypedArray()

		)

		val t = constructor.newInstance(

			*args.toJavaList().toTypedArray()

		)


		@Suppress ("UNCHECKED_CAST")

		return t as Type


	} catch (ex: NoSuchMethodException) {

		throw NotExists(ex)

	} catch (ex: InstantiationException) {

		throw NotExists ("Can't instantiate $name", ex)

	} catch (ex: InvocationTargetException) {

		// Unwraps the reflection wrapper so that callers see the exception the constructor itself
		// threw.
		throw ex.targetException

	} catch (throwable: Throwable) {

		// This catch-all also sees illegal-access and argument-mismatch failures, and its message
		// lists both the expected classes and the actual args.
		throw RuntimeException (

			"Can't instantiate $name with args ($argClasses) $args",

			throwable

		)

	}

}




fun <Type> Class<Type>.instantiate(

	argClasses: List<Class<*>>,

	args: List<Any?>

): Type {

	try {

		return instantiateOrThrowNotExists (argClasses, args)

	} catch (ex: NotExists) {

		throw NotExists.Runtime(ex)

	}

}




fun <Type> Class<Type>.instantiate(): Type {

	try {

		return instantiateOrThrowNotExists (EmptyList, EmptyList)

	} catch (ex: NotExists) {

		throw NotExists.Runtime(ex)

	}

}
