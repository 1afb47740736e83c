/*
 * Binds the personal-data step of auth: two text inputs show the first and last names from
 * AuthViewState.EnterPersonalData, and edits flow back out through the abstract callbacks. State
 * pushes values into the inputs, and only edits flagged notify travel out.
 */
package tma.udrive.ui.auth.view.android.enterpersonaldata

import android.view.View

import ic.android.ui.view.textinput.TextInputView
import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.ui.auth.view.AuthViewState

internal abstract class EnterPersonalDataLayout : GenerativeViewCarrier.UnitTransition<AuthViewState.EnterPersonalData>() {

	override fun initSubject() = inflateView(R.layout.auth_enter_personal_data).apply {
		findViewById<TextInputView>(R.id.firstNameTextInputView).setOnValueChangedAction { _, value, notify ->
			if (notify) {
				onFirstNameValueChanged(value)
			}
		}
		findViewById<TextInputView>(R.id.lastNameTextInputView).setOnValueChangedAction { _, value, notify ->
			if (notify) {
				onLastNameValueChanged(value)
			}
		}
	}

	override fun onUpdateState(subject: View, state: AuthViewState.EnterPersonalData, transition: Unit?) {
		subject.findViewById<TextInputView>(R.id.firstNameTextInputView).setValue(state.firstNameValue)
		subject.findViewById<TextInputView>(R.id.lastNameTextInputView).setValue(state.lastNameValue)
	}

	protected abstract fun onFirstNameValueChanged (firstNameValue: String)

	protected abstract fun onLastNameValueChanged (lastNameValue: String)

}
