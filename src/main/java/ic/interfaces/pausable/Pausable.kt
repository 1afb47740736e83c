/*
 * A contract for objects that can be paused and later resumed.
 */
package ic.interfaces.pausable

interface Pausable {

	fun pause ()
	fun resume ()

}
