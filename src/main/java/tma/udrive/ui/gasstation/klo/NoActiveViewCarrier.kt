/*
 * Shows the KLO placeholder when the user holds no usable promo code. Each state update sets the
 * same not-active card image, since the state carries no data.
 */
package tma.udrive.ui.gasstation.klo

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R

class NoActiveViewCarrier : GenerativeViewCarrier.UnitTransition<NoActiveCardState>() {

	override fun initSubject(): View = inflateView(R.layout.gas_station_klo_not_active)

	override fun onUpdateState(subject: View, state: NoActiveCardState, transition: Unit?) {
		subject.findViewById<AppCompatImageView>(R.id.no_active_klo_image_view).setImageResource(R.drawable.klo_not_active_card)
	}
}
