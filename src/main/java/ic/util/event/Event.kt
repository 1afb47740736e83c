/*
 * Keeps a set of listeners that each returned handle removes; only the nested Trigger fires them.
 */
package ic.util.event

import ic.interfaces.action.Action
import ic.interfaces.cancelable.Cancelable

open class Event private constructor() {

	protected val listeners: MutableSet <() -> Unit> = HashSet()

	infix fun watch(listener: () -> Unit): Cancelable {
		synchronized(listeners) {
			listeners.add(listener)
		}
		return object : Cancelable {
			override fun cancel() {
				synchronized(listeners) {
					listeners.remove(listener)
				}
			}
		}
	}



	class Trigger : Event(), Action {

		override fun run() {
			synchronized(listeners) {
				// The snapshot lets a listener cancel during the run; the call order follows
				// hashing.
				for (listener in listeners.toTypedArray()) {
					listener()
				}
			}
		}

	}

	
}
