/*
 * Pins the view type of the environment-aware stateful controller to Android View.
 */
package ic.android.ui.view.control.gen.aliases

import android.view.View

typealias GenerativeStatefulViewControllerWithEnv<
		State,
		Environment
> = ic.design.control.gen.GenerativeStatefulControllerWithEnv<
		View,
		State,
		Environment
>
