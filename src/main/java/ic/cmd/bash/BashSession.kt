/*
 * Runs commands in a bash session while tracking the working directory itself. A cd command only
 * updates workdirPath. Any other command goes to implementExecuteScript, prefixed by a cd into the
 * quoted stored path. Implementers supply implementExecuteScript and the storage for workdirPath.
 */
package ic.cmd.bash

import ic.cmd.CmdSession
import ic.text.JoinStrings
import ic.text.Text
import java.io.IOException

interface BashSession : CmdSession {


	var workdirPath: String


	@Throws(IOException::class)
	fun implementExecuteScript(script: Text): Text

	@Throws(IOException::class)
	fun executeScript(script: Text): Text = implementExecuteScript(script)

	@Throws(IOException::class)
	override fun executeCommand(command: String): Text {

		// A relative path is appended without calling the shell, so "cd b" from /a gives /a/b, and
		// "cd .." gives /a/.. as written.
		if (command.startsWith("cd ")) {

			val destinationPathInput = command.substring(3)

			val destinationPathInputTrimmed = destinationPathInput.trim()

			if (destinationPathInputTrimmed.startsWith("/") || destinationPathInputTrimmed.startsWith("~")) {
				workdirPath = destinationPathInputTrimmed
			}

			else workdirPath = "$workdirPath/$destinationPathInputTrimmed"

			return Text.EMPTY
		}


		if (command.trim() == "cd") {
			workdirPath = "~"
			return Text.EMPTY
		}


		return implementExecuteScript(JoinStrings("cd ${ quoteShellPath(workdirPath) };", command))
	}

	private fun quoteShellPath(path: String): String {
		// A leading ~ or ~user/ stays unquoted so the shell still expands it; for example, ~/my
		// dir becomes ~/'my dir'.
		val tildeEnd = if (path.startsWith("~")) path.indexOf('/').let { if (it < 0) path.length else it + 1 } else 0
		val rest = path.substring(tildeEnd)
		return path.substring(0, tildeEnd) + (if (rest.isEmpty()) "" else "'" + rest.replace("'", "'\\''") + "'")
	}


}
