/*
 * Shows a yes/no dialog from the dialog_yes_no layout with a fixed title, description and button
 * texts. initSubject inflates the view and wires the close icon. onUpdateState fills in the texts
 * and wires both buttons each time state is applied. The yes button calls the listener's
 * onSubscribeClick. The no button and the close icon both go through closePopup, which each
 * subclass supplies.
 */
package tma.udrive.ui.gasstation.wog.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

abstract class InfoDialogCarrier(
    val title: String,
    val description: String,
    val textYesBtn: String,
    val textNoBtn: String,
    val onSubscribeClickListener: OnSubscribeClickListener
): GenerativeViewCarrier.UnitState() {
    override fun initSubject(): View {

        return inflateView(R.layout.dialog_yes_no).apply {

            findViewById<ImageButton>(R.id.close_dialog_image_button).setOnClickListener {
                closePopup()
            }

        }
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        val titleTextView: TextView = subject.findViewById(R.id.title_text_view)
        titleTextView.text = title

        val descriptionTextView: TextView = subject.findViewById(R.id.description_text_view)
        descriptionTextView.text = description

        val yesBtn: Button = subject.findViewById(R.id.yes)
        yesBtn.text = textYesBtn

        val noBtn: Button = subject.findViewById(R.id.no)
        noBtn.text = textNoBtn

        // Yes never calls closePopup here, so whether the dialog closes is up to the listener.
        subject.findViewById<Button>(R.id.yes).setOnClickListener {
            onSubscribeClickListener.onSubscribeClick()
        }

        subject.findViewById<Button>(R.id.no).setOnClickListener {
            closePopup()
        }
    }

    /**
     * Subclasses decide what closing means, for example closing the hosting popup.
     */
    protected abstract fun closePopup()

    interface OnSubscribeClickListener {
        fun onSubscribeClick()
    }


}
