/*
 * Specialises the generic set-state controller to Android View and makes it a pausable stateful
 * View controller.
 */
package ic.android.ui.view.control

import android.view.View

import ic.design.control.SetStateControllerWithTransAndEnv

interface SetStateViewControllerWithTransAndEnv<State : Any, Transition, Environment>
    : SetStateControllerWithTransAndEnv<View, State, Transition, Environment>,
    StatefulViewControllerWithEnv<State, Environment>
