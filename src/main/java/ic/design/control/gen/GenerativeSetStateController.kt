package ic.design.control.gen

/**
 * A generative set-state controller that needs no environment.
 */
interface GenerativeSetStateController <Subject, State> :

		GenerativeSetStateControllerWithEnv<Subject, State, Unit>
