/*
 * Connects the handler through a keyed change listener: each user edit cancels the pending request
 * and starts another, shows the handler's view as a popup, and writes a picked option into the
 * field.
 */
package ic.android.ui.view.edittext.autocomplete

import android.view.View
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.view.showPopup
import ic.android.ui.view.edittext.EditText
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.interfaces.cancelable.Cancelable

fun EditText.setAutoCompletePopupHandler(autoCompletePopupHandler: AutoCompletePopupHandler) {

	var inflateAutoCompletePopupMenuCancelable: Cancelable? = null

	fun startInflateAutoCompletePopupMenu(text: String) {

		// Assigned only when the popup carrier builds its view, so onOptionSelected must follow
		// onViewCreated.
		lateinit var closePopup: () -> Unit

		inflateAutoCompletePopupMenuCancelable = autoCompletePopupHandler.inflateAutoCompletePopupMenu(
			text,

			onNoOptions = {

			},

			onViewCreated = {view ->
				view.showPopup(
					popupCarrier = object : PopupCarrier<Unit>() {
						override fun initViewCarrier() = run {
							closePopup = this::closePopup
							object : GenerativeViewCarrier.UnitState() {

								override fun initSubject() = view

							}
						}
						override val initialViewState = Unit
						override fun onClosePopup() {}
					},
					toOverlapAnchor = false
				)
			},

			onOptionSelected = {
				value = it
				closePopup()
			}

		)

	}

	// The fixed key means calling this again replaces the earlier listener.
	setOnValueChangedAction(
		key = "ic.android.ui.view.edittext.setAutoCompleteHandler"
	) { _, newText, byUser ->
		inflateAutoCompletePopupMenuCancelable?.cancel()
		inflateAutoCompletePopupMenuCancelable = null
		// A picked option is written through value, which counts as programmatic, so it starts no
		// new request.
		if (byUser) {
			startInflateAutoCompletePopupMenu(newText)
		}
	}

}
