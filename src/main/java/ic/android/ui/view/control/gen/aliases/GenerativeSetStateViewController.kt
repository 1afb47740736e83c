/*
 * Fixes the view type of the generic set-state controller to Android View.
 */
package ic.android.ui.view.control.gen.aliases

import android.view.View

typealias GenerativeSetStateViewController<
		State
> = ic.design.control.gen.GenerativeSetStateController<
		View,
		State
>
