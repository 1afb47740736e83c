/*
 * Adapts a plain factory lambda into the Getter form that open expects, calling the lambda each
 * time the getter is read.
 */
package ic.android.ui.view.slide.ext

import android.view.View
import ic.android.ui.view.slide.HorizontalSlideRecyclerListView
import ic.android.ui.viewcarrier.ViewCarrier
import ic.interfaces.getter.Getter
import ic.pattern.carrier.GenerativeCarrier

fun <Item: Any> HorizontalSlideRecyclerListView<Item>.open(
	generateItemViewCarrier: () -> GenerativeCarrier<View, Item, ViewCarrier.Environment, *>
) = open(Getter { generateItemViewCarrier() })
