/*
 * Looks up classes by fully qualified name in three forms: null when Class.forName throws
 * ClassNotFoundException, a checked NotExists, or an unchecked NotExists.Runtime, with both
 * throwing forms built on the nullable one.
 */
package ic.base.reflect

import ic.throwables.NotExists

fun getClassByNameOrNull(className: String): Class<*>? {


	return try {

		Class.forName (className)

	} catch (ex: ClassNotFoundException) {

		null

	}


}




@Throws(NotExists::class)

fun <Type> getClassByNameOrThrowNotExists(className: String): Class<Type> {


	// The cast to Class<Type> is unchecked under erasure, so a wrong Type only surfaces later,
	// where the class is used.
	return getClassByNameOrNull (className) as Class<Type>?


			?: throw NotExists("className: $className")


}




fun <Type> getClassByName(className: String): Class<Type> {


	return getClassByNameOrNull (className) as Class<Type>?


			?: throw NotExists.Runtime("className: $className")


}
