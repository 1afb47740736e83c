/*
 * Shows the active charging-card view: opening it wires the stations-map button to a web page, and
 * each state update writes the card number into its text view.
 */
package tma.udrive.ui.gasstation.toka

import android.view.View
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.util.browse

internal class ActiveViewCarrier : GenerativeViewCarrier.UnitTransition<ActiveCardState>() {

    override fun initSubject() = inflateView(R.layout.gas_station_toka_active)

    /**
     * Wired once on open rather than on each update, since the handler does not depend on state.
     */
    override fun onOpen(subject: View) {
        subject.findViewById<TextView>(R.id.stationsMapButton).setOnClickListener {
            activity.browse("https://toka.energy/chargemap/")
        }
    }

    override fun onUpdateState(subject: View, state: ActiveCardState, transition: Unit?) {
        subject.findViewById<android.widget.TextView>(R.id.cardNumberTextView).text = state.cardNumber
    }

}
