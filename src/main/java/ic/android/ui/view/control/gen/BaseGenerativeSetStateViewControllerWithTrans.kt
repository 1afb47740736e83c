/*
 * Fixes the environment of the transitional set-state view controller base to ViewEnvironment,
 * leaving State and Transition to subclasses.
 */
package ic.android.ui.view.control.gen

import ic.android.ui.view.control.ViewEnvironment

abstract class BaseGenerativeSetStateViewControllerWithTrans<State, Transition>
	: BaseGenerativeSetStateViewControllerWithTransAndEnv<State, Transition, ViewEnvironment>()
