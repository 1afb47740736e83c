/*
 * Fixes the transition type of the transition-aware variant to Unit.
 */
package ic.android.ui.view.control

interface SetStateViewControllerWithEnv<State : Any, Environment>
    : SetStateViewControllerWithTransAndEnv<State, Unit, Environment>
