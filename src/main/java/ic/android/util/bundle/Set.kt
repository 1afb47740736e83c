/*
 * Stores any supported value in a Bundle. Registered serializers get the first chance, in registry
 * order, and the built-in type switch runs only if none of them accepts the value. A serializer
 * declines by throwing NotExists or NotSupported, and any other exception escapes. BigDecimal and
 * JsonObject are stored as strings to match the getAs readers, and null removes the key.
 */
package ic.android.util.bundle

import android.os.Bundle
import android.os.Parcelable

import ic.interfaces.iterable.Iterable
import ic.interfaces.iterable.ext.forEach
import ic.throwables.Break
import ic.throwables.NotExists
import ic.throwables.NotSupported
import ic.throwables.WrongType
import ic.util.json.JsonObject

import java.math.BigDecimal

operator fun Bundle.set(key: String, value: Any?) {
    // Becomes true only when a serializer returns normally.
    var isBundleSerializersSuccess = false
    bundleSerializers.forEach { bundleSerializer ->
        try {
            bundleSerializer.serializeToBundle(bundle = this, key, value)
        } catch (notExisting: NotExists) {
            return@forEach
        } catch (notSupported: NotSupported) {
            return@forEach
        }
        isBundleSerializersSuccess = true
        // Stops iterating once a serializer has handled the value
        throw Break
    }
    if (isBundleSerializersSuccess) {
        return
    }
    when (value) {
        null -> remove(key)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is BigDecimal -> putString(key, value.toString())
        is String -> putString(key, value)
        is Boolean -> putBoolean(key, value)
        is Bundle -> putBundle(key, value)
        is JsonObject -> putString(key, value.toString())
        is LongArray -> putLongArray(key, value)
        is Iterable<*> -> {
            // An Iterable is written only when every item is Parcelable, as a java.util.ArrayList.
            // This first scan stops at the first item that isn't Parcelable.
            var isNonParcelableFound = false
            value.forEach { item ->
                if (item !is Parcelable) {
                    isNonParcelableFound = true
                    throw Break
                }
            }
            if (!isNonParcelableFound) {
                val javaArrayList = java.util.ArrayList<Parcelable>()
                value.forEach { item ->
                    javaArrayList.add(item as Parcelable)
                }
                putParcelableArrayList(key, javaArrayList)
            }
        }
        else -> throw WrongType.Runtime(value)
    }
}
