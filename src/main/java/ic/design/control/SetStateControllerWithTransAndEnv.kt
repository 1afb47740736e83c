/*
 * Stateful controller with an environment whose state can also be set together with a transition.
 */
package ic.design.control

import ic.interfaces.stateful.SetStateWithTransition

interface SetStateControllerWithTransAndEnv <Subject, State, Transition, Environment> :
	StatefulControllerWithEnv<Subject, State, Environment>,
	SetStateWithTransition<State, Transition>
