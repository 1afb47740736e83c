/*
 * Generic controller specialised to Android View, pausable, with an environment bounded by
 * ViewEnvironment.
 */
package ic.android.ui.view.control

import android.view.View

import ic.design.control.ControllerWithEnv
import ic.interfaces.pausable.Pausable

interface ViewControllerWithEnv<Environment: ViewEnvironment>
    : ControllerWithEnv<View, Environment>,
    Pausable
