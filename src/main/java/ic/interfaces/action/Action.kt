/*
 * Callback without arguments; DO_NOTHING is a shared action that does nothing.
 */
package ic.interfaces.action

/**
 * A no-argument action that throws only unchecked exceptions.
 */
interface Action {

	fun run()

	companion object {

		val DO_NOTHING: Action = Action {}

	}

}
