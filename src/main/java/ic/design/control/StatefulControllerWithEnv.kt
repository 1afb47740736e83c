/*
 * Lifecycle contract in which open binds a subject and environment, close releases them, and the
 * state stays readable.
 */
package ic.design.control

import ic.interfaces.closeable.Closeable
import ic.interfaces.stateful.Stateful

interface StatefulControllerWithEnv <Subject, State, Environment>:
	Stateful<State>,
	Closeable
{


	val isOpen: Boolean


	fun open (subject: Subject, environment: Environment)

	fun openWithState (subject: Subject, state: State, environment: Environment)


	// Opens only when closed; unlike open, it leaves an already open controller untouched.
	fun openIfNeeded (subject: Subject, environment: Environment) =
		if (isOpen) Unit else open(subject, environment)


}
