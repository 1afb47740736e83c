package ic.storage.fs

import ic.system.isAndroid
import ic.system.isRoot
import ic.system.localBashSession

// Wraps the path in single quotes so the shell treats it as one literal argument
private fun quoteForShell(path: String): String {
	// Each embedded quote closes the quoted run, adds an escaped quote, and reopens it, so "a'b"
	// becomes 'a'\''b'.
	return "'" + path.replace("'", "'\\''") + "'"
}

/**
 * Paths under /home/public/ get 777; other paths outside /home/ get 755 only when running as root;
 * anything else is left unchanged.
 */
fun setFilePermissions(absolutePath: String, isRecursive: Boolean) {

	// On Android no shell chmod is attempted at all.
	if (isAndroid()) return

	if (absolutePath.startsWith("/home/public/")) {
		localBashSession.executeCommand(
			"chmod " + (if (isRecursive) "-R " else "") + "777 " + quoteForShell(absolutePath)
		)
	} else if (
		isRoot() &&
		!absolutePath.startsWith("/home/")
	) {
		localBashSession.executeCommand(
			"chmod " + (if (isRecursive) "-R " else "") + "755 " + quoteForShell(absolutePath)
		)
	}
}
