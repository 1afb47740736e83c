/*
 * Reuses the sport bank not-active layout. Each state update sets the action view's text to the
 * detail string, and that is the only difference from the not-active carrier.
 */
package tma.udrive.ui.main.banners.sportbank

import android.view.View
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

class StatusActiveLayoutViewCarrier : GenerativeViewCarrier.UnitState() {

    override fun initSubject(): View {
        return inflateView(R.layout.main_banners_sportbank_not_active)
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        with(subject.findViewById<TextView>(R.id.actionView)) {
            setText(activity.getString(R.string.detail))
        }
    }

}
