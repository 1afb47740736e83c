/*
 * Severity levels for the deprecated no-op log function, each a singleton object.
 */
package ic.android.util

@Deprecated("Use log with lambda")
sealed class LogLevel {
	object Verbose: LogLevel()
	object Debug: LogLevel()
	object Info: LogLevel()
	object Warning: LogLevel()
	object Error: LogLevel()
}
