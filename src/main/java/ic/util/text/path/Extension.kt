/*
 * Returns the text after the last dot of a path. It gives null for a null receiver, for a path
 * with no dot, or when the last dot sits in a directory name. For example, "a.b/c" gives null,
 * "c.tar.gz" gives "gz" and "file." gives "".
 */
package ic.util.text.path

val String?.extensionOrNull: String? get() {

	if (this == null) {
		return null
	}

	val lastFileSeparatorIndex = lastIndexOf('/')
	val extensionSeparatorIndex = lastIndexOf('.')

	if (extensionSeparatorIndex < 0) {
		return null
	}

	if (extensionSeparatorIndex < lastFileSeparatorIndex) {
		return null
	}

	return substring(extensionSeparatorIndex + 1, length)

}
