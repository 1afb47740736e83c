/*
 * Walks a storage tree and passes each entry's key path to the action as one string, encoding each
 * name and joining them with the separator.
 */
package ic.storage.stringkey.ext

import ic.base.strings.joinStrings
import ic.interfaces.iterable.ext.copyConvert
import ic.storage.ext.recursiveForEach
import ic.storage.fs.Directory
import ic.storage.stringkey.StringKeyStorage

fun StringKeyStorage.recursiveForEachPath(
	separator: Char = '/',
	encodeName: (String) -> String = { Directory.encodeFileName(it) },
	toIncludeFolders: Boolean,
	action: (String) -> Unit
) {
	recursiveForEach(toIncludeFolders) { path ->
		action(
			path.copyConvert { encodeName(it) }.joinStrings(separator.toString())
		)
	}
}
