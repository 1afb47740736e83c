/*
 * Controller with an environment but no meaningful state, using Unit as the state.
 */
package ic.design.control

interface ControllerWithEnv <Subject, Environment>:
	StatefulControllerWithEnv<Subject, Unit, Environment>
