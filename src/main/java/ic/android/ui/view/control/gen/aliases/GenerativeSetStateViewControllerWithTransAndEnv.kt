/*
 * Pins the view type of the set-state controller with transitions and environment to Android View.
 */
package ic.android.ui.view.control.gen.aliases

import android.view.View

typealias GenerativeSetStateViewControllerWithTransAndEnv<
		State,
		Transition,
		Environment
> = ic.design.control.gen.GenerativeSetStateControllerWithTransAndEnv<
		View,
		State,
		Transition,
		Environment
>
