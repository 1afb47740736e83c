/*
 * Binds a LoadedProfileState to the profile edit layout and reads edited values back. Each state
 * update fills the inputs and wires the clear buttons and the location tap. snapshotState then
 * merges the typed first name, last name, email and date of birth into the base snapshot, and
 * every other field carries over unchanged. Choosing a city is left to subclasses through
 * openLocationBottomSheet.
 */
package tma.udrive.ui.profile.loaded.edit

import android.view.View

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView

import com.msa.dateedittext.DateEditText

import ic.android.ui.view.textinput.TextInputView
import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.ui.profile.loaded.LoadedProfileState
import tma.udrive.ui.util.dateShortFormatToUTC
import tma.udrive.ui.util.dateUTCToShortFormat

abstract class EditViewCarrier : GenerativeViewCarrier.UnitTransition<LoadedProfileState>() {

    override fun initSubject(): View = inflateView(R.layout.profile_edit)

    override fun onUpdateState(
        subject: View,
        state: LoadedProfileState,
        transition: Unit?
    ) {
        subject.findViewById<TextInputView>(R.id.first_name_text_input_view)
            .setValue(state.firstName)
        subject.findViewById<TextInputView>(R.id.last_name_text_input_view)
            .setValue(state.lastName)
        subject.findViewById<TextInputView>(R.id.phone_text_input_view)
            .setValue(state.phoneNumber)
        subject.findViewById<TextInputView>(R.id.email_text_input_view)
            .setValue(state.email)
        subject.findViewById<AppCompatTextView>(R.id.edit_location_text_view)
            .text = state.city?.name ?: ""

        // Listeners are set again on every update. Each clear button empties only its own input,
        // which it finds again at click time.
        subject.findViewById<AppCompatImageButton>(R.id.clear_first_name_image_button)
            .setOnClickListener {
                val view = subject.findViewById<TextInputView>(R.id.first_name_text_input_view)
                view.setValue("")
            }
        subject.findViewById<AppCompatImageButton>(R.id.clear_last_name_image_button)
            .setOnClickListener {
                val view = subject.findViewById<TextInputView>(R.id.last_name_text_input_view)
                view.setValue("")
            }
        subject.findViewById<AppCompatImageButton>(R.id.clear_email_image_button)
            .setOnClickListener {
                val view = subject.findViewById<TextInputView>(R.id.email_text_input_view)
                view.setValue("")
            }
        subject.findViewById<AppCompatTextView>(R.id.edit_location_text_view)
            .setOnClickListener {
                openLocationBottomSheet()
            }

        // A null date leaves the field untouched. An empty string clears it. Otherwise the stored
        // UTC value is shown in the short display format.
        state.dateOfBirth?.let { date ->
            subject.findViewById<DateEditText>(R.id.edit_date_of_birth_text_view)
                .setText(if (date.isNotEmpty()) date.dateUTCToShortFormat() else "")
        }
        subject.findViewById<DateEditText>(R.id.edit_date_of_birth_text_view).listen()
    }

    /**
     * Starts from the superclass snapshot and replaces only the first name, last name, email and
     * date of birth with what the inputs currently hold.
     */
    override fun snapshotState(): LoadedProfileState = super.snapshotState().let { state ->

        // An empty date field keeps the previously known date of birth
        val dateOfBirth = if (
            subject.findViewById<DateEditText>(R.id.edit_date_of_birth_text_view)
                .text.toString().isEmpty()
        ) {
            state.dateOfBirth
        } else {
            // A non-empty field is converted from the short display format back to UTC, reversing
            // the conversion done in onUpdateState.
            subject.findViewById<DateEditText>(R.id.edit_date_of_birth_text_view)
                .text.toString().dateShortFormatToUTC()
        }

        LoadedProfileState(
            state.isEditable,
            subject.findViewById<TextInputView>(R.id.first_name_text_input_view)
                .text.toString(),
            subject.findViewById<TextInputView>(R.id.last_name_text_input_view)
                .text.toString(),
            dateOfBirth,
            state.lastDriverActivity,
            state.userRegistrationDate,
            state.phoneNumber,
            subject.findViewById<TextInputView>(R.id.email_text_input_view)
                .text.toString(),
            state.city,
            state.profileId,
            state.cardCategory,
            state.selectedService
        )
    }

    /**
     * Invoked when the location text is tapped; the implementation decides how a city is picked.
     */
    protected abstract fun openLocationBottomSheet()
}
