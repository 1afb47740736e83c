/*
 * Top-level logging helpers that route through whatever globalLogger holds at call time. Each one
 * checks isLogLevelEnabled before invoking getValue, so the message lambda runs only for enabled
 * levels, and being inline, it costs no lambda allocation. logV through logWtf fix the level,
 * while log takes it as a parameter.
 */
package ic.util.log

inline fun log (level: LogLevel, tag: String, getValue: () -> Any?) {
	// with reads globalLogger once, so a reassignment between the check and the write cannot split
	// them across two loggers.
	with (globalLogger) {
		if (isLogLevelEnabled(level)) {
			implementLog(level, tag, getValue())
		}
	}
}


inline fun logV (tag: String, getValue: () -> Any?) {
	with (globalLogger) {
		if (isLogLevelEnabled(LogLevel.Verbose)) {
			implementLog(LogLevel.Verbose, tag, getValue())
		}
	}
}


inline fun logD (tag: String, getValue: () -> Any?) {
	with (globalLogger) {
		if (isLogLevelEnabled(LogLevel.Debug)) {
			implementLog(LogLevel.Debug, tag, getValue())
		}
	}
}


inline fun logI (tag: String, getValue: () -> Any?) {
	with (globalLogger) {
		if (isLogLevelEnabled(LogLevel.Info)) {
			implementLog(LogLevel.Info, tag, getValue())
		}
	}
}


inline fun logW (tag: String, getValue: () -> Any?) {
	with (globalLogger) {
		if (isLogLevelEnabled(LogLevel.Warning)) {
			implementLog(LogLevel.Warning, tag, getValue())
		}
	}
}


inline fun logE (tag: String, getValue: () -> Any?) {
	with (globalLogger) {
		if (isLogLevelEnabled(LogLevel.Error)) {
			implementLog(LogLevel.Error, tag, getValue())
		}
	}
}


inline fun logWtf (tag: String, getValue: () -> Any?) {
	with (globalLogger) {
		if (isLogLevelEnabled(LogLevel.Wtf)) {
			implementLog(LogLevel.Wtf, tag, getValue())
		}
	}
}
