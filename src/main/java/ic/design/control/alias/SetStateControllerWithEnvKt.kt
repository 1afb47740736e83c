/*
 * Alias for the set-state controller whose Transition is fixed to Unit.
 */
package ic.design.control.alias

import ic.design.control.SetStateControllerWithTransAndEnv

typealias SetStateControllerWithEnv<Subject, State, Environment> = SetStateControllerWithTransAndEnv<Subject, State, Unit, Environment>
