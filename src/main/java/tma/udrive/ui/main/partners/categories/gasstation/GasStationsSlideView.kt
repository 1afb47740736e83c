/*
 * A horizontal sliding list of gas station partners that builds one GasStationsItemViewCarrier for
 * each item view it generates.
 */
package tma.udrive.ui.main.partners.categories.gasstation

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.view.slide.HorizontalSlideRecyclerListView
import ic.android.ui.view.slide.ext.open

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner

class GasStationsSlideView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : HorizontalSlideRecyclerListView<GasStationPartner>(context, attrs, defStyleAttr) {

  /**
   * Every generated carrier shares the same two lambdas, so the card category and the navigation
   * are decided in one place by the caller.
   */
  fun init(
    getCardCategory: () -> CardCategory,
    goToGasStation: (GasStationPartner) -> Unit,
  ) = open(
    generateItemViewCarrier = {
      GasStationsItemViewCarrier(getCardCategory, goToGasStation)
    }
  )

}
