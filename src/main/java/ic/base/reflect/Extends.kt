/*
 * A class extends another when it is assignable to it, so String extends Object is true, and every
 * class extends itself.
 */
package ic.base.reflect

import kotlin.reflect.KClass

infix fun Class<*>.extends(otherClass: Class<*>) : Boolean {


	return otherClass.isAssignableFrom(this)


}




infix fun Class<*>.extends(otherClass: KClass<*>) : Boolean {


	return this extends otherClass.java


}
