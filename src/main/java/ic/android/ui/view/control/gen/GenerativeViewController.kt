/*
 * Joins the generative view controller contract with ViewController, using ViewEnvironment as the
 * environment.
 */
package ic.android.ui.view.control.gen

import ic.android.ui.view.control.ViewController
import ic.android.ui.view.control.ViewEnvironment

interface GenerativeViewController
	: GenerativeViewControllerWithEnv<ViewEnvironment>,
	ViewController
