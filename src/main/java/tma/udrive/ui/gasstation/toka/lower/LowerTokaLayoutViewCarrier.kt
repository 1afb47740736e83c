/*
 * Shows the lower Toka block by inflating a fixed layout, with no state and no event handling.
 */
package tma.udrive.ui.gasstation.toka.lower

import android.view.View
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

class LowerTokaLayoutViewCarrier : GenerativeViewCarrier.UnitState() {

    override fun initSubject(): View {
        return inflateView(R.layout.gas_station_lower_toka)
    }

}
