/*
 * Shows the phone number confirmation step of the flow. Each state update re-enables the confirm
 * button and, if an access token exists, starts a profile load. A successful load fills the prompt
 * text with the phone number highlighted in yellow. Authorization failures route to
 * goToAuthorization, while connection and server failures show a toast. The load in flight is kept
 * in getProfileTask, cleared in onFinish and cancelled in onClose.
 */
package tma.udrive.ui.monobank.flow.isphonenumbercorrect

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi

abstract class IsPhoneNumberCorrectViewCarrier :
  GenerativeViewCarrier.UnitState() {

  /**
   * This is the running profile load, or null when none is active. onClose uses it to cancel.
   */
  private var getProfileTask: Task? = null

  /**
   * The getter returns the same storage object on every access.
   */
  private val authStorage: AuthStorage get() = AndroidAuthStorage

  private val profileApi: AndroidProfileApi get() = UDriveAndroidProfileApi

  override fun initSubject(): View {
    val subject = inflateView(R.layout.monobank_flow_is_phone_number_correct)

    subject.findViewById<TextView>(R.id.confirmButton).run {
      setOnClickListener {
        // The button is made unclickable before navigating, so repeated taps can't call goNext
        // more than once. onUpdateState makes it clickable again.
        subject.findViewById<TextView>(R.id.confirmButton).setClickable(false)
        goNext()
      }
    }

    subject.findViewById<android.widget.TextView>(R.id.back_text_view).setOnClickListener {
      goBack()
    }

    return subject
  }

  override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
    subject.findViewById<TextView>(R.id.confirmButton).setClickable(true)

    // Without an access token the profile can't be loaded, so go straight to authorization
    if (authStorage.accessToken == null) {
      getProfileTask = null
      goToAuthorization()
      getProfileTask = null
      return
    }

    // The result is delivered through the callback below. Success writes into the subject view
    // that was passed to this update.
    getProfileTask = profileApi.getProfileJob.start(
      GetProfileInput(authStorage),
      object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {

        override fun onSuccess(output: GetProfileOutput) {
          subject.findViewById<android.widget.TextView>(R.id.correct_phone_number_text_view).text = makePhoneYellow(output)
        }

        override fun onFailure(failure: GetProfileFailure) {
          // Unauthorized and unregistered users are sent to authorization. A connection failure
          // shows a generic message, and a server error shows the server's own message.
          when (failure){
            is GetProfileFailure.NotAuthorized,
            is GetProfileFailure.RegistrationNeeded -> {
              goToAuthorization()
            }
            is GetProfileFailure.ConnectionFailure -> {
              Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
            }
            is GetProfileFailure.ServerError -> {
              Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
            }
          }
        }

        override fun onFinish() {
          getProfileTask = null
        }
      }
    )

  }

  private fun makePhoneYellow(output: GetProfileOutput): SpannableString{

    // The phone number is inserted into the localized template before any span is applied.
    val text = String.format(getResString(R.string.isPhoneNumberCorrectText1), output.phoneNumber)
    val spannable = SpannableString(text)

    val whatToFind = ForegroundColorSpan(BaseApplication.instance.resources.getColor(R.color.uDriveYellow))
    // The highlight runs from the first '+' to the last digit of the whole text. For example, in
    // "Number +123 ok?" the '+' is at 7 and the last digit at 10. The span is then [7, 11),
    // because setSpan treats its end as exclusive, hence endIndex + 1.
    val startIndex = spannable.indexOf("+")
    val endIndex = spannable.indexOfLast { it.isDigit() }
    spannable.setSpan(whatToFind, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spannable
  }

  override fun onClose() {
    // Closing the screen stops the in-flight profile load.
    cancelAllTasks()
  }

  private fun cancelAllTasks() {
    getProfileTask?.cancel()
    getProfileTask = null
  }

  /**
   * These navigation hooks are supplied by the factory function of the same name.
   */
  protected abstract fun goBack()
  protected abstract fun goNext()
  protected abstract fun goToAuthorization()
}
