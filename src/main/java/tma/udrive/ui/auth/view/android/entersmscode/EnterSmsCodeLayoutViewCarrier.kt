/*
 * Drives the SMS-code step of authorization: the layout is inflated once, user edits of the code
 * field and taps on the resend link go to the two abstract callbacks, and the warning tap opens
 * the terms screen. Each state update rewrites the body text with the phone number and puts the
 * state's code into the field.
 */
package tma.udrive.ui.auth.view.android.entersmscode

import android.view.View
import android.widget.TextView
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.android.ui.view.textinput.TextInputView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.ui.auth.view.AuthViewState
import tma.udrive.ui.terms.TermsAndConditionsActivity

abstract class EnterSmsCodeLayoutViewCarrier :
    GenerativeViewCarrier.UnitTransition<AuthViewState.EnterSmsCode>()
{


    protected abstract fun onSmsCodeValueChanged(smsCodeValue: String)

    protected abstract fun requestSmsCodeAgain()


    override fun initSubject() = inflateView(R.layout.auth_enter_sms_code).apply {

        findViewById<TextInputView>(R.id.smsCodeTextInputView).setOnValueChangedAction { _, value, isUserInput ->
            if (isUserInput) {
                onSmsCodeValueChanged(value)
            }
        }

        findViewById<TextView>(R.id.sendCodeAgainTextView).setOnClickListener {
            requestSmsCodeAgain()
        }

        findViewById<TextView>(R.id.acceptOfferWarningTextView).setOnClickListener {
            TermsAndConditionsActivity.start(context)
        }

    }


    override fun onResume() {
        // This runs on every resume, so focus and the keyboard return to the code field each time
        // the screen resumes.
        subject.findViewById<TextInputView>(R.id.smsCodeTextInputView).requestFocusAndKeyboard()
    }


    override fun onUpdateState(subject: View, state: AuthViewState.EnterSmsCode, transition: Unit?) {
        // The pair fills the $(phoneNumber) placeholder in the string resource with the state's
        // phone number.
        subject.findViewById<TextView>(R.id.bodyTextView).text = getResString(R.string.authEnterSmsCodeBody,
            "\$(phoneNumber)" to state.phoneNumber,
        )
        subject.findViewById<TextInputView>(R.id.smsCodeTextInputView).setValue(state.smsCodeValue)
    }


}
