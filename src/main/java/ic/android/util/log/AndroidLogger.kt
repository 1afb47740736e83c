/*
 * Sends log output to Android's Log, choosing the Log method that matches each level.
 * isLogLevelEnabled reports Info, Warning, Error and Wtf as enabled and None, Verbose and Debug as
 * disabled. implementLog passes a Throwable as Log's exception argument so that its stack trace is
 * printed; any other value is logged as text.
 */
package ic.android.util.log

import android.util.Log
import ic.throwables.WrongValue
import ic.util.log.LogLevel
import ic.util.log.Logger

object AndroidLogger : Logger() {

    override fun isLogLevelEnabled(level: LogLevel): Boolean = when (level) {
        LogLevel.None -> false
        LogLevel.Verbose -> false
        LogLevel.Debug -> false
        LogLevel.Info -> true
        LogLevel.Warning -> true
        LogLevel.Error -> true
        LogLevel.Wtf -> true
        else -> throw WrongValue.Runtime(level)
    }

    override fun implementLog(level: LogLevel, tag: String, value: Any?) {
        // A Throwable goes in as the third argument so that Log appends its stack trace after the
        // fixed message "Throwable".
        if (value is Throwable) {
            when (level) {
                // None has no Log method of its own, so it is written at verbose priority.
                LogLevel.None -> Log.v(tag, "Throwable", value)
                LogLevel.Verbose -> Log.v(tag, "Throwable", value)
                LogLevel.Debug -> Log.d(tag, "Throwable", value)
                LogLevel.Info -> Log.i(tag, "Throwable", value)
                LogLevel.Warning -> Log.w(tag, "Throwable", value)
                LogLevel.Error -> Log.e(tag, "Throwable", value)
                LogLevel.Wtf -> Log.wtf(tag, "Throwable", value)
            }
        } else {
            when (level) {
                // For a null value, Kotlin's toString gives "null", so null is logged as that text
                // and nothing throws.
                LogLevel.None -> Log.v(tag, value.toString())
                LogLevel.Verbose -> Log.v(tag, value.toString())
                LogLevel.Debug -> Log.d(tag, value.toString())
                LogLevel.Info -> Log.i(tag, value.toString())
                LogLevel.Warning -> Log.w(tag, value.toString())
                LogLevel.Error -> Log.e(tag, value.toString())
                LogLevel.Wtf -> Log.wtf(tag, value.toString())
            }
        }
    }

}
