/*
 * Combines the generic generative controller contract, specialised to produce View, with the
 * Android view controller contract. The environment must be a ViewEnvironment.
 */
package ic.android.ui.view.control.gen

import android.view.View

import ic.android.ui.view.control.ViewControllerWithEnv
import ic.android.ui.view.control.ViewEnvironment
import ic.design.control.gen.GenerativeControllerWithEnv

interface GenerativeViewControllerWithEnv<Environment: ViewEnvironment>
	: GenerativeControllerWithEnv<View, Environment>,
	ViewControllerWithEnv<Environment>
