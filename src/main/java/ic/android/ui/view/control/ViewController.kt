/*
 * Shorthand for a View controller whose environment is exactly ViewEnvironment.
 */
package ic.android.ui.view.control

interface ViewController : ViewControllerWithEnv<ViewEnvironment>
