/*
 * Gives StatefulViewControllerWithEnv a longer alias; both names denote the same type.
 */
package ic.android.ui.view.control.aliases

import ic.android.ui.view.control.StatefulViewControllerWithEnv

typealias StatefulViewControllerWithEnvironment<State, Environment> = StatefulViewControllerWithEnv<State, Environment>
