/*
 * Declares a closeable session that runs one command string and returns the result as Text.
 */
package ic.cmd

import ic.interfaces.closeable.Closeable
import ic.text.Text
import java.io.IOException

interface CmdSession : Closeable {


	@Throws(IOException::class)
	fun executeCommand(command: String): Text


}
