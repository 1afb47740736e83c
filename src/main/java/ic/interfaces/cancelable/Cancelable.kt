/*
 * Implementors decide what cancel stops; the interface holds no state.
 */
package ic.interfaces.cancelable

/**
 * Something started that can be stopped before it is done.
 */
interface Cancelable {

	fun cancel()

}
