/*
 * Specialises the generic stateful controller to Android View and adds Pausable resume and pause.
 */
package ic.android.ui.view.control

import android.view.View

import ic.design.control.StatefulControllerWithEnv
import ic.interfaces.pausable.Pausable

interface StatefulViewControllerWithEnv<State : Any, Environment>
    : StatefulControllerWithEnv<View, State, Environment>,
    Pausable
