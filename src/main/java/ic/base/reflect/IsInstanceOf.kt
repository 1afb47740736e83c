package ic.base.reflect

fun Any?.isInstanceOf(type: Class<out Any?>): Boolean {


	if (this == null) {


		// Null is never an instance, even of a nullable type.
		return false


	}




	return type.isInstance(this)


}
