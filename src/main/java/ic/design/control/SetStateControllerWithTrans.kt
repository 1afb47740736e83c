/*
 * Controller with a settable state and transitions, using Unit as the environment.
 */
package ic.design.control

interface SetStateControllerWithTrans <Subject, State, Transition>:
	SetStateControllerWithTransAndEnv<Subject, State, Transition, Unit>,
	StatefulController<Subject, State>
