/*
 * Shows a fixed card: it inflates gas_station_wog_not_active and, on every state update, sets the
 * same drawable on its image view. The image never varies, because NoActiveCardState carries no
 * data.
 */
package tma.udrive.ui.gasstation.wog.viewitems

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R

internal class NoActiveViewCarrier: GenerativeViewCarrier.UnitTransition<NoActiveCardState>() {

    override fun initSubject(): View {
        return inflateView(R.layout.gas_station_wog_not_active)
    }

    override fun onUpdateState(subject: View, state: NoActiveCardState, transition: Unit?) {
        subject.findViewById<AppCompatImageView>(R.id.no_active_klo_image_view)
            .setImageResource(R.drawable.klo_not_active_card)
    }
}
