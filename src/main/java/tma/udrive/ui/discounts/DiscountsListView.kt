/*
 * Vertical list of discounts, where each row is rendered by its own DiscountsItemViewCarrier.
 */
package tma.udrive.ui.discounts

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.android.ui.view.deprecated.rll.ext.open
import ic.pattern.carrier.GenerativeCarrier

import tma.udrive.model.discounts.Discount

class DiscountsListView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defaultStyleAttribute: Int = 0,
) :
	RecyclerLinearLayout<Discount>(
		context,
		attributeSet,
		defaultStyleAttribute
	)
{

	init {
		this@DiscountsListView.orientation = VERTICAL
	}

	/**
	 * The factory is called for each item controller and gives it a fresh carrier. onIndexChanged
	 * does nothing because a row's content depends only on its Discount, not on its position.
	 */
	fun open() {
		open(
			generateItemController = {
				val carrier = DiscountsItemViewCarrier()
				object : ItemController<DiscountsItemViewCarrier>() {
					override fun initItemViewCarrier() = carrier
					override fun onIndexChanged(index: Int) {}
				}
			}
		)
	}

}
