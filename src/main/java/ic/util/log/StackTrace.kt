/*
 * Constructing one records the current call stack, which can then be logged or printed.
 */
package ic.util.log

class StackTrace: RuntimeException()
