/*
 * Fills a read-only profile layout from a LoadedProfileState. The layout is inflated once in
 * initSubject, and onUpdateState writes each field into its text view on every state change. Email
 * and date of birth show or hide their views depending on whether they are empty. The city name
 * falls back through orNotAvailable. Both dates pass through beautifyDate before display.
 */
package tma.udrive.ui.profile.loaded.nonedit

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.model.orNotAvailable
import tma.udrive.ui.profile.loaded.LoadedProfileState
import tma.udrive.ui.util.beautifyDate

class NonEditViewCarrier :
    GenerativeViewCarrier.UnitTransition<LoadedProfileState>() {
    override fun initSubject(): View =
        inflateView(R.layout.profile_nonedit)

    override fun onUpdateState(
        subject: View,
        state: LoadedProfileState,
        transition: Unit?,
    ) {
        subject.findViewById<AppCompatTextView>(R.id.first_name_text_view).text = state.firstName
        subject.findViewById<AppCompatTextView>(R.id.last_name_text_view).text = state.lastName
        subject.findViewById<AppCompatTextView>(R.id.phone_text_view).text = state.phoneNumber

        // An empty email hides the row instead of showing blank text.
        if (state.email == "") {
            subject.findViewById<AppCompatTextView>(R.id.email_text_view).visibility = View.GONE
        } else {
            // The same view is reused across updates, so it is made visible again in case an
            // earlier state hid it.
            subject.findViewById<AppCompatTextView>(R.id.email_text_view).visibility = View.VISIBLE
            subject.findViewById<AppCompatTextView>(R.id.email_text_view).text = state.email
        }

        subject.findViewById<AppCompatTextView>(R.id.location_text_view)
            .text = (state.city?.name).orNotAvailable()

        // The registration_date resource is a format pattern; the beautified date fills its
        // placeholder.
        subject.findViewById<AppCompatTextView>(R.id.registration_date_text_view)
            .text = String.format(
            getResString(R.string.registration_date),
            state.userRegistrationDate.beautifyDate()
        )
        // A null date of birth leaves the view's visibility and text as they were, either from the
        // layout or from the previous state.
        state.dateOfBirth?.let { birthDate ->
            if (birthDate.isNotEmpty()) {
                subject.findViewById<AppCompatTextView>(R.id.date_of_birth_text_view).visibility =
                    View.VISIBLE
                subject.findViewById<AppCompatTextView>(R.id.date_of_birth_text_view).text =
                    birthDate.beautifyDate()
            } else {
                subject.findViewById<AppCompatTextView>(R.id.date_of_birth_text_view).visibility =
                    View.GONE
            }
        }
    }
}
