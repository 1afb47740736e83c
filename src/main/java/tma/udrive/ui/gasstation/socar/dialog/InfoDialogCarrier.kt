/*
 * Shows a yes/no dialog whose texts come from the constructor values. initSubject inflates the
 * layout once and wires the close icon. onUpdateState fills in the texts and wires both buttons:
 * yes goes to the listener, and no goes to closePopup, which each subclass must implement.
 */
package tma.udrive.ui.gasstation.socar.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

abstract class InfoDialogCarrier (
    val title: String,
    val description: String,
    val textYesBtn: String,
    val textNoBtn: String,
    val onSubscribeClickListener: OnSubscribeClickListener
) : GenerativeViewCarrier.UnitState() {

    override fun initSubject() = inflateView(R.layout.dialog_yes_no).apply {

        findViewById<ImageButton>(R.id.close_dialog_image_button).setOnClickListener {
            closePopup()
        }

    }

    /**
     * The state is Unit, so every update applies the same values; setOnClickListener replaces the
     * previous handler, so repeated updates do not stack click handlers.
     */
    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        subject.findViewById<TextView>(R.id.title_text_view).text = title
        subject.findViewById<TextView>(R.id.description_text_view).text = description
        subject.findViewById<Button>(R.id.yes).text = textYesBtn
        subject.findViewById<Button>(R.id.no).text = textNoBtn
        subject.findViewById<Button>(R.id.yes).setOnClickListener { onSubscribeClickListener.onSubscribeClick() }
        subject.findViewById<Button>(R.id.no).setOnClickListener { closePopup() }
    }

    protected abstract fun closePopup()

    interface OnSubscribeClickListener {
        fun onSubscribeClick()
    }

}
