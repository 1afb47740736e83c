/*
 * Turns script text, or a script file path, into a bash command line.
 */
package ic.cmd.bash

import ic.text.Text

fun bashScriptToCommand(script: Text): String {

	val quotedScript = bashSingleQuote(script)

	return "bash -c $quotedScript"
}


@Suppress("unused")
fun scriptPathToCommand(scriptPath: String): String {

	return "bash $scriptPath"
}
