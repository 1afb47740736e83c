/*
 * Writes tag, space and value as one line to SystemOut, holding its lock; Verbose and None are
 * disabled.
 */
package ic.util.log

import ic.system.SystemOut

object SystemOutLogger: Logger() {
	
	override fun isLogLevelEnabled (level: LogLevel) = level in listOf(
		LogLevel.Debug,
		LogLevel.Info,
		LogLevel.Warning,
		LogLevel.Error,
		LogLevel.Wtf
	)
	
	override fun implementLog (level: LogLevel, tag: String, value: Any?) {
		synchronized (SystemOut) {
			SystemOut.write(tag)
			SystemOut.putCharacter(' ')
			
			if (value is Throwable) {
				// printStackTrace with no arguments writes to standard error, not through
				// SystemOut, so the trace may land apart from the tag.
				value.printStackTrace()
			} else {
				SystemOut.write(value.toString())
			}
			
			SystemOut.writeLine()
		}
	}
	
}
