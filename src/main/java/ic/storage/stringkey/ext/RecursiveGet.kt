/*
 * Follows a slash-separated path through nested storages, with one lookup per segment; the
 * throwing form raises NotExists and the other returns null instead.
 */
package ic.storage.stringkey.ext

import ic.interfaces.iterable.ext.forEach
import ic.storage.Storage
import ic.text.SplitString
import ic.throwables.NotExists

fun <Type : Any> Storage<String>.recursiveGetOrThrowNotExists(path: String): Type {
	var value: Any? = this
	SplitString(path, '/').forEach { key ->
		if (value !is Storage<*>) throw NotExists.NOT_EXISTS
		value = (value as Storage<String>).getOrThrowNotExists(key)
	}
	return value as Type
}

fun <Type : Any> Storage<String>.recursiveGet(path: String): Type? {
	try {
		return recursiveGetOrThrowNotExists<Type>(path)
	} catch (e: NotExists) {
		return null
	}
}
