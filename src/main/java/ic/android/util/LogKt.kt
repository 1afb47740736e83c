/*
 * Deprecated logging entry points that do nothing: every overload has an empty body, so calls
 * compile but write nothing, whatever tag, value, level or exception is passed.
 */
@file:JvmName("LogKt")

package ic.android.util

@Deprecated("Use log with lambda")
fun logD (tag: String, value: Any?) { }

@Deprecated("Use log with lambda")
fun logI (tag: String, value: Any?) { }

@Deprecated("Use log with lambda")
fun logW (tag: String, value: Any?) { }

@Deprecated("Use log with lambda")
fun logE (tag: String, value: Any?) { }


/**
 * A two-argument call resolves to the overload above, because Kotlin prefers the candidate that
 * needs no default value; this one is reached only when an exception is given.
 */
@Deprecated("Use log with lambda")
fun logD (tag: String, value: Any?, exception: Throwable? = null) { }

@Deprecated("Use log with lambda")
fun logI (tag: String, value: Any?, exception: Throwable? = null) { }

@Deprecated("Use log with lambda")
fun logW (tag: String, value: Any?, exception: Throwable? = null) { }

@Deprecated("Use log with lambda")
fun logE (tag: String, value: Any?, exception: Throwable? = null) { }


/**
 * Level comes first and has a default, so callers that skip it must pass tag and value by name.
 */
@Deprecated("Use log with lambda")
fun log (
    level: LogLevel = LogLevel.Debug,
    tag: String,
    value: Any?,
    exception: Throwable? = null
) { }
