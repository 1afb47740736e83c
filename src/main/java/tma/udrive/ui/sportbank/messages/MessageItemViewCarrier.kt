/*
 * Shows one message as a row of the Sport Bank info list. It inflates the item layout, and on each
 * update puts the Spanned text, spans included, into its text view.
 */
package tma.udrive.ui.sportbank.messages

import android.text.Spanned
import android.view.View
import android.widget.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

internal class MessageItemViewCarrier : GenerativeViewCarrier.UnitTransition<Spanned>() {
    override fun initSubject(): View {
        return this.inflateView(R.layout.sportbank_info_messages_item)
    }

    override fun onUpdateState(subject: View, state: Spanned, transition: Unit?) {
        subject.findViewById<TextView>(R.id.text).text = state

    }

}
