/*
 * Shortcuts that run a command or script in the shared local bash session.
 */
package ic.system

import ic.text.Text

fun executeBashCommand(command: String): Text = localBashSession.executeCommand(command)

fun executeBashScript(script: Text) = localBashSession.executeScript(script)
