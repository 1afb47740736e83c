/*
 * Converts any value to Int64 by reflection. Null stays null and a Long is returned as it is. For
 * other values, a non-static toInt64 method that takes no arguments is looked up on the runtime
 * class and invoked, and its Number result is converted with toLong.
 */
package ic.base.primitives.int64

import ic.base.reflect.nonStaticMethods
import ic.interfaces.iterable.ext.findOrNull
import ic.throwables.NotSupported

fun Any?.toInt64OrNull(): Int64? {

    if (this == null) return null
    if (this is Int64) return this

    val klass = this.javaClass

    val nonStaticMethods = klass.nonStaticMethods

    // Looks for a no-argument method named "toInt64"
    val methodSignature =
        nonStaticMethods
            .keys
            .findOrNull { (name, argClasses) ->
                name == "toInt64" &&
                argClasses.isEmpty
            }

    // A class with no such method throws NotSupported.Runtime instead of returning null, so
    // toInt64OrNull gives null only for null input.
    if (methodSignature == null) throw NotSupported.Runtime("class: ${klass.name}")

    // The result is cast to Number, so any other return type fails the cast; a Double result is
    // truncated by toLong, so 2.9 gives 2.
    return (nonStaticMethods.get(methodSignature)!!.invoke(this) as Number).toLong()
}

/**
 * Throws NullPointerException only when the receiver is null, because that is the only case where
 * toInt64OrNull returns null.
 */
fun Any?.toInt64() = toInt64OrNull()!!
