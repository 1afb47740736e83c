/*
 * Type alias form of the generative set-state controller with a Unit Transition.
 */
package ic.design.control.gen.alias

import ic.design.control.gen.GenerativeSetStateControllerWithTransAndEnv

typealias GenerativeSetStateControllerWithEnv<Subject, State, Env> = GenerativeSetStateControllerWithTransAndEnv<Subject, State, Unit, Env>
