/*
 * Controller with a settable state and no transitions, which also exposes the plain SetState
 * interface.
 */
package ic.design.control

import ic.interfaces.stateful.SetState

interface SetStateControllerWithEnv <Subject, State, Environment>:
	SetStateControllerWithTransAndEnv<Subject, State, Unit, Environment>,
	SetState<State>
