/*
 * Contract for building an autocomplete popup for some input, reporting through callbacks and
 * returning a Cancelable request.
 */
package ic.android.ui.view.edittext.autocomplete

import android.view.View
import ic.interfaces.cancelable.Cancelable

abstract class AutoCompletePopupHandler {
	abstract fun inflateAutoCompletePopupMenu(
		input: String,
		onNoOptions: () -> Unit,
		onViewCreated: (View) -> Unit,
		onOptionSelected: (String) -> Unit
	): Cancelable
}
