/*
 * Walks a storage tree depth first and passes each path to action as a new list of keys.
 */
package ic.storage.ext

import ic.interfaces.iterable.ext.forEach
import ic.storage.Storage
import ic.struct.list.List
import ic.struct.list.editable.array.ArrayEditableList

/**
 * Calls action with the path (the keys from this storage down) of every value that is not a
 * folder, and of every folder too when toIncludeFolders; a folder comes before its contents.
 */
fun <Key : Any> Storage<Key>.recursiveForEach (toIncludeFolders: Boolean, action: (path: List<Key>) -> Unit) {
	recursiveForEach(this, ArrayEditableList(), toIncludeFolders, action)
}

private fun <Key : Any> recursiveForEach (
	storage: Storage<Key>, parentPath: List<Key>, toIncludeFolders: Boolean, action: (path: List<Key>) -> Unit
) {
	storage.keys.forEach { key ->
		val path = ArrayEditableList<Key>().apply { parentPath.forEach { add(it) }; add(key) }
		val value = storage.get<Any>(key)
		// A value that is itself a Storage counts as a folder. For a folder a holding a value b,
		// the paths are [a] (only with toIncludeFolders), then [a, b].
		if (value is Storage<*>) {
			if (toIncludeFolders) action(path)
			@Suppress("UNCHECKED_CAST")
			recursiveForEach(value as Storage<Key>, path, toIncludeFolders, action)
		} else action(path)
	}
}
