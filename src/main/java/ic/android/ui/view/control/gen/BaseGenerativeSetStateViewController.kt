/*
 * Fixes the environment of the generative set-state view controller base to the plain
 * ViewEnvironment.
 */
package ic.android.ui.view.control.gen

import ic.android.ui.view.control.ViewEnvironment

abstract class BaseGenerativeSetStateViewController<State>
	: BaseGenerativeSetStateViewControllerWithEnv<State, ViewEnvironment>()
