/*
 * Inflates the sport bank not-active banner layout unchanged; with a Unit state there is nothing
 * to update.
 */
package tma.udrive.ui.main.banners.sportbank

import android.view.View
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

class StatusNotActiveLayoutViewCarrier : GenerativeViewCarrier.UnitState() {

    override fun initSubject(): View {
        return inflateView(R.layout.main_banners_sportbank_not_active)
    }

}
