/*
 * Wraps a command to run detached under nohup in the background, with its output discarded.
 */
package ic.cmd.bash

fun nohup(command: String): String {
	return "nohup bash -c ${bashSingleQuote(command)} &> /dev/null &"
}
