/*
 * Combines the generic generative set-state controller contract, specialised to produce View, with
 * the Android set-state view controller contract. One implementation thus satisfies both under the
 * same non-null State, Transition and Environment.
 */
package ic.android.ui.view.control.gen

import android.view.View

import ic.android.ui.view.control.SetStateViewControllerWithTransAndEnv
import ic.design.control.gen.GenerativeSetStateControllerWithTransAndEnv

interface GenerativeSetStateViewControllerWithTransAndEnv<State: Any, Transition, Environment>
	: GenerativeSetStateControllerWithTransAndEnv<View, State, Transition, Environment>,
	SetStateViewControllerWithTransAndEnv<State, Transition, Environment>
