/*
 * Shows a stateless banner built from one inflated layout, with no loading or click handling.
 */
package tma.udrive.ui.main.banners.bolt.notactive

import android.view.View
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

class NotActiveBoltBannerViewCarrier : GenerativeViewCarrier.UnitState() {
    override fun initSubject(): View = inflateView(R.layout.main_banners_bolt_not_active)
}
