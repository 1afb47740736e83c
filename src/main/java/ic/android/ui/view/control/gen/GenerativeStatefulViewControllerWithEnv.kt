/*
 * Combines the generic generative stateful controller contract, specialised to produce View, with
 * the Android stateful view controller contract. State must be non-null, while Environment is left
 * unconstrained here.
 */
package ic.android.ui.view.control.gen

import android.view.View

import ic.android.ui.view.control.StatefulViewControllerWithEnv
import ic.design.control.gen.GenerativeStatefulControllerWithEnv

interface GenerativeStatefulViewControllerWithEnv<State: Any, Environment>
	: GenerativeStatefulControllerWithEnv<View, State, Environment>,
	StatefulViewControllerWithEnv<State, Environment>
