package ic.app

import ic.base.reflect.getClassByNameOrNull
import ic.text.SplitString
import ic.throwables.NotExists

// The first token of the launch command is the main class name
internal fun getMainClass(): Class<*> {
	// Only the text before the first space of the launch command is used. The program arguments
	// after it are ignored.
	val mainClassName = SplitString(
		System.getProperty("sun.java.command"),
		' '
	).first
	return getClassByNameOrNull(mainClassName) ?: throw NotExists.Runtime("className: $mainClassName")
}
