/*
 * Resolves a Kotlin object declaration from its class name by reading the class's static INSTANCE
 * field. The nullable form feeds a checked and an unchecked NotExists variant.
 */
package ic.base.reflect

import ic.throwables.NotExists

fun <Type> getObjectByNameOrNull(className: String): Type? {


	val class_ = getClassByNameOrNull (className)


			?: return null


	// Kotlin objects keep their singleton in a static INSTANCE field, and a class without that
	// field yields null here.
	return class_.staticFields.get("INSTANCE")?.get() as Type?


}




@Throws(NotExists::class)

fun <Type> getObjectByNameOrThrowNotExists(className: String): Type {


	return getObjectByNameOrNull<Type> (className)


			?: throw NotExists("className: $className")


}




fun <Type> getObjectByName(className: String): Type {


	return getObjectByNameOrNull<Type> (className)


			?: throw NotExists.Runtime("className: $className")


}
