/*
 * Extension properties that build a new method view of a class or object on each read.
 */
package ic.base.reflect

val Class<*>.nonStaticMethods get() = ic.base.reflect.NonStaticMethodsOfClass(this)


val Class<*>.staticMethods get() = ic.base.reflect.StaticMethodsOfClass(this)


val Any.methods get() = MethodsOfObject(this)
