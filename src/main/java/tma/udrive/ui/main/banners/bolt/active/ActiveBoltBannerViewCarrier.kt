/*
 * Shows the active Bolt banner: a car marker and pointer placed along a track by card category,
 * plus a hint built from the next category and the start of its rides range.
 */
package tma.udrive.ui.main.banners.bolt.active

import android.view.View
import android.widget.ImageView
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.screenSizePx
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.units.screenDensity
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.getRidesCountRange

class ActiveBoltBannerViewCarrier : GenerativeViewCarrier.UnitTransition<CardCategory>() {

    override fun initSubject(): View {
        return inflateView(R.layout.main_banners_bolt_active)
    }

    override fun onUpdateState(
        subject: View,
        state: CardCategory,
        transition: Unit?,
    ) {
        // Horizontal position of the car marker for each card category
        val startOffset = 40 * screenDensity
        // The track is the screen width less 89 dp. Stops C, B and A sit 50 dp apart going
        // leftwards from D at the track end, and Start is fixed at 40 dp. At density 2 on a 1080
        // px screen this gives D 902, C 802, B 702, A 602 and Start 80 px.
        val widthSlideView = (activity.screenSizePx.x - 48 * screenDensity) - 41 * screenDensity
        val offsetC = widthSlideView - screenDensity * 50f
        val offsetB = offsetC - screenDensity * 50f
        val offsetA = offsetB - 50f * screenDensity
        val carOffset = when (state) {
            CardCategory.Start -> startOffset
            CardCategory.A -> offsetA
            CardCategory.B -> offsetB
            CardCategory.C -> offsetC
            CardCategory.D -> widthSlideView
        }

        // The car and pointer are shifted left by 35 and 20 dp from the stop. At D in the example
        // above they land at 832 and 862 px.
        subject.findViewById<ImageView>(R.id.carView).translationX = carOffset - 35 * screenDensity
        subject.findViewById<ImageView>(R.id.categoryPointer).translationX = carOffset - 20 * screenDensity

        when (val c = state.next) {
            null -> subject.findViewById<TextView>(R.id.activeBoltBannerTextView).text = ""
            else -> subject.findViewById<TextView>(R.id.activeBoltBannerTextView).text = getResString(
                R.string.doRidesToAchieveCardCategory,
                "\$(ridesCount)" to getRidesCountRange(c).start.toString(),
                "\$(nextCardCategory)" to when (c) {
                    CardCategory.Start -> "Start"
                    CardCategory.A -> "A"
                    CardCategory.B -> "B"
                    CardCategory.C -> "C"
                    CardCategory.D -> "D"
                },
            )
        }

    }
}
