/*
 * Shows a fixed layout for the no-active-card case; onUpdateState does nothing because the state
 * carries no data.
 */
package tma.udrive.ui.gasstation.socar.viewitems

import android.view.View
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

internal class NoActiveViewCarrier : GenerativeViewCarrier.UnitTransition<NoActiveCardState>() {

    override fun initSubject() = inflateView(R.layout.gas_station_socar_not_active)

    override fun onUpdateState(subject: View, state: NoActiveCardState, transition: Unit?) = Unit

}
