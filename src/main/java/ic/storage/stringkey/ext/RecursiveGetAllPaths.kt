/*
 * Collects every path that recursiveForEachPath reports into an array list and returns it, with
 * the same separator, encoding and folder options.
 */
package ic.storage.stringkey.ext

import ic.storage.fs.Directory
import ic.storage.stringkey.StringKeyStorage
import ic.struct.collection.Collection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList

fun StringKeyStorage.recursiveGetAllPaths(
	separator: Char = '/',
	encodeName: (String) -> String = { Directory.encodeFileName(it) },
	toIncludeFolders: Boolean
): Collection<String> {

	// Filled in walk order by the callback below.
	val list: EditableList<String> = ArrayEditableList<String>()

	recursiveForEachPath(
		separator = separator,
		encodeName = encodeName,
		toIncludeFolders = toIncludeFolders
	) {
		list.add(it)
	}

	return list
}
