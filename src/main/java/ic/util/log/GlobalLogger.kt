/*
 * Mutable process-wide logger used by the top-level log functions; defaults to SystemOutLogger.
 */
package ic.util.log

var globalLogger: Logger = SystemOutLogger
