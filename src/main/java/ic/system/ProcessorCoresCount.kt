/*
 * Asks the runtime on each read, so the count can change between reads.
 */
package ic.system

val processorCoresCount: Int get() = Runtime.getRuntime().availableProcessors()
