/*
 * Base for log sinks: subclasses decide which levels are enabled and how a value is written. The
 * inline helpers check isLogLevelEnabled first, and only then call getValue and pass its result to
 * implementLog, so building a costly message is skipped when the level is off. They mirror the
 * top-level functions but target this instance rather than globalLogger.
 */
package ic.util.log

abstract class Logger {

	/**
	 * Called on every helper call before the message lambda, so it alone decides whether getValue
	 * runs.
	 */
	abstract fun isLogLevelEnabled (level: LogLevel): Boolean
	
	/**
	 * Receives the already evaluated value, which may be null or a Throwable.
	 */
	abstract fun implementLog (level: LogLevel, tag: String, value: Any?)
	
	
	inline fun log (level: LogLevel, tag: String, getValue: () -> Any?) {
		if (isLogLevelEnabled(level)) {
			implementLog(level, tag, getValue())
		}
	}


	inline fun logV (tag: String, getValue: () -> Any?) {
		if (isLogLevelEnabled(LogLevel.Verbose)) {
			implementLog(LogLevel.Verbose, tag, getValue())
		}
	}


	inline fun logD (tag: String, getValue: () -> Any?) {
		if (isLogLevelEnabled(LogLevel.Debug)) {
			implementLog(LogLevel.Debug, tag, getValue())
		}
	}


	inline fun logI (tag: String, getValue: () -> Any?) {
		if (isLogLevelEnabled(LogLevel.Info)) {
			implementLog(LogLevel.Info, tag, getValue())
		}
	}


	inline fun logW (tag: String, getValue: () -> Any?) {
		if (isLogLevelEnabled(LogLevel.Warning)) {
			implementLog(LogLevel.Warning, tag, getValue())
		}
	}


	inline fun logE (tag: String, getValue: () -> Any?) {
		if (isLogLevelEnabled(LogLevel.Error)) {
			implementLog(LogLevel.Error, tag, getValue())
		}
	}


	inline fun logWtf (tag: String, getValue: () -> Any?) {
		if (isLogLevelEnabled(LogLevel.Wtf)) {
			implementLog(LogLevel.Wtf, tag, getValue())
		}
	}
	
}
