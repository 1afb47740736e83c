/*
 * Gives read-only access to a current state of the given type.
 */
package ic.interfaces.stateful

interface Stateful<State> {
	val state: State
}
