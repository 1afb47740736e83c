/*
 * Converts paths relative to a Directory. relativizePath uses java.nio Path.relativize against the
 * directory's absolute path. absolutizePath returns paths starting with "/" or "~" unchanged and
 * otherwise joins them to the directory path with a slash, so "a/b" becomes "$absolutePath/a/b".
 */
package ic.util.text.path

import ic.storage.fs.Directory
import java.nio.file.Paths

fun Directory.relativizePath (absolutePath: String): String {
	return Paths.get(this.absolutePath).relativize(Paths.get(absolutePath)).toString()
}

fun Directory.absolutizePath (path: String): String {

	if (path.startsWith("/")) {
		return path
	}

	if (path.startsWith("~")) {
		return path
	}

	return "$absolutePath/$path"

}
