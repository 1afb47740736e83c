/*
 * Joins the transitional set-state view controller contract, with Transition fixed to Unit, to the
 * generic generative set-state contract producing View.
 */
package ic.android.ui.view.control.gen

import android.view.View

import ic.design.control.gen.GenerativeSetStateControllerWithEnv

interface GenerativeSetStateViewControllerWithEnv<State: Any, Env>
	: GenerativeSetStateViewControllerWithTransAndEnv<State, Unit, Env>,
	GenerativeSetStateControllerWithEnv<View, State, Env>
