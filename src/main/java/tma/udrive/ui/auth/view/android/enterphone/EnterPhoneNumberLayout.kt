/*
 * Drives the phone-number step of auth. Input is filtered and grouped as it is typed, and cleaned
 * values go out through onPhoneNumberValueChanged. AuthViewState.EnterPhoneNumber values come back
 * in via setValue. Debug logs trace both directions, and each resume refocuses the input and
 * raises the keyboard.
 */
package tma.udrive.ui.auth.view.android.enterphone

import android.view.View

import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.android.ui.view.textinput.TextInputView
import ic.android.ui.view.textinput.textfilters.CompositeTextFilter
import ic.android.ui.view.textinput.textfilters.GroupSeparatorTextFilter
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

import tma.udrive.R
import tma.udrive.ui.auth.view.AuthViewState

internal abstract class EnterPhoneNumberLayout : GenerativeViewCarrier.UnitTransition<AuthViewState.EnterPhoneNumber>() {

	override fun initSubject() = inflateView(R.layout.auth_enter_phone_number).apply {
		findViewById<TextInputView>(R.id.phoneTextInputView).apply {
			setTextFilter(
				object : CompositeTextFilter() {
					// Children are listed in the order strip, prefix check, then grouping. For
					// example, typed "+38050a1" becomes "+380501" and then passes the "+380"
					// check. An edit that loses the prefix, such as deleting the "0", makes the
					// second child return oldText.
					override val children: List<(oldText: String, textForFiltration: String) -> String> = ListFromArray(
						arrayOf<(String, String) -> String>(
							// Keep a leading "+" and digits only
							{ _, textForFiltration ->
								textForFiltration.filterIndexed { index, char ->
									if (index == 0) char == '+' else char.isDigit()
								}
							},

							// Reject values that don't start with the "+380" prefix
							{ oldText, textForFiltration ->
								if (textForFiltration.startsWith("+380")) {
									textForFiltration
								} else {
									oldText
								}
							},

							object : GroupSeparatorTextFilter() {
								override val separator = ' '
								// Sizes 4, 2, 3, 2, 2 make the first group the four-character
								// "+380" prefix and cover nine digits after it.
								override val groupSizes: List<Int> = ListFromArray(arrayOf(4, 2, 3, 2, 2))
							},
						)
					)
				}
			)

			setOnValueChangedAction { _, value, notify ->
				if (notify) {
					// Strips the separators again, so "+380 50 123" goes out as "+38050123".
					// Because filterIndexed checks the original index, a first character other
					// than '+' is dropped.
					val phoneNumberValue = value.filterIndexed { index, char ->
						if (index == 0) char == '+' else char.isDigit()
					}
					val logger: Logger = globalLogger
					if (logger.isLogLevelEnabled(LogLevel.Debug)) {
						logger.implementLog(
							LogLevel.Debug, "EnterPhoneNumberLayout",
							"onPhoneNumberValueChanged phoneNumberValue: $phoneNumberValue"
						)
					}
					onPhoneNumberValueChanged(phoneNumberValue)
				}
			}
		}
	}

	override fun onUpdateState(subject: View, state: AuthViewState.EnterPhoneNumber, transition: Unit?) {
		val logger: Logger = globalLogger
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			logger.implementLog(LogLevel.Debug, "EnterPhoneNumberLayout", "onUpdateState state: $state")
		}
		subject.findViewById<TextInputView>(R.id.phoneTextInputView).setValue(
			state.phoneNumberValue
		)
	}

	override fun onResume() {
		subject.findViewById<TextInputView>(R.id.phoneTextInputView) .requestFocusAndKeyboard()
	}

	protected abstract fun onPhoneNumberValueChanged (phoneNumberValue: String)

}
