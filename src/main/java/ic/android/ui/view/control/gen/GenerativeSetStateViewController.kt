/*
 * Fixes the environment of the generative set-state view controller interface to ViewEnvironment.
 */
package ic.android.ui.view.control.gen

import ic.android.ui.view.control.ViewEnvironment

interface GenerativeSetStateViewController<State: Any>
	: GenerativeSetStateViewControllerWithEnv<State, ViewEnvironment>
