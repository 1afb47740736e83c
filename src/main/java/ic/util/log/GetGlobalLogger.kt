/*
 * Returns the package-level globalLogger value through a function call.
 */
package ic.util.log

fun getGlobalLogger() = globalLogger
