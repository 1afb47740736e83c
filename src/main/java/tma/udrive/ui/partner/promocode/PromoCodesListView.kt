/*
 * A vertical RecyclerLinearLayout of promo codes. open() registers a factory that wraps a new
 * PromoCodeItemViewCarrier in an ItemController on each call, and PromoCodeListViewCarrier opens
 * and closes it with its own lifecycle.
 */
package tma.udrive.ui.partner.promocode

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.android.ui.view.deprecated.rll.ext.open
import tma.udrive.model.partners.promocodes.PromoCode

internal class PromoCodesListView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RecyclerLinearLayout<PromoCode>(context, attrs, defStyleAttr) {

	init {
		orientation = VERTICAL
	}

	fun open() {
		open { ItemController(PromoCodeItemViewCarrier()) }
	}

}
