/*
 * Controller with a settable state that uses Unit for both environment and transition.
 */
package ic.design.control

interface SetStateController <Subject, State>:
	SetStateControllerWithEnv<Subject, State, Unit>,
	SetStateControllerWithTrans<Subject, State, Unit>
