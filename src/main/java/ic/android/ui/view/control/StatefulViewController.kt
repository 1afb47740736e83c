/*
 * Shorthand fixing the stateful View controller's environment to ViewEnvironment.
 */
package ic.android.ui.view.control

interface StatefulViewController<State : Any>
    : StatefulViewControllerWithEnv<State, ViewEnvironment>
