/*
 * Changes are announced through the single Event onChangedEvent.
 */
package ic.interfaces.changeable

import ic.util.event.Event

/**
 * A value that tells its watchers when it changes.
 */
interface Changeable {

	val onChangedEvent: Event

}
