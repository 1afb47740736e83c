/*
 * Binds the environment-aware set-state controller to Android View, leaving state and environment
 * open.
 */
package ic.android.ui.view.control.gen.aliases

import android.view.View

typealias GenerativeSetStateViewControllerWithEnv<
		State,
		Environment
> = ic.design.control.gen.GenerativeSetStateControllerWithEnv<
		View,
		State,
		Environment
>
