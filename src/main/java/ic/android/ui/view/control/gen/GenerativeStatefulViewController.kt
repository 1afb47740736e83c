/*
 * Joins the generative stateful view controller contract with StatefulViewController, fixing the
 * environment to ViewEnvironment; State must be non-null.
 */
package ic.android.ui.view.control.gen

import ic.android.ui.view.control.StatefulViewController
import ic.android.ui.view.control.ViewEnvironment

interface GenerativeStatefulViewController<State: Any>
	: GenerativeStatefulViewControllerWithEnv<State, ViewEnvironment>,
	StatefulViewController<State>
