/*
 * Inflates the Monobank not-active banner layout; with a Unit state there is nothing else to
 * update.
 */
package tma.udrive.ui.main.banners.monobank

import android.view.View
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

class StatusNotActiveLayoutViewCarrier : GenerativeViewCarrier.UnitState() {

    override fun initSubject(): View {
        return inflateView(R.layout.main_banners_monobank_not_active)
    }

}
