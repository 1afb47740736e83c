/*
 * Builds a DiscountsListViewCarrier whose goToAuthorization forwards to the given lambda.
 */
package tma.udrive.ui.discounts

import tma.udrive.model.discounts.Discount

@Suppress("FunctionName")
fun DiscountsListViewCarrier(
	discounts: List<Discount>,
	goToAuthorization: () -> Unit,
): DiscountsListViewCarrier = object : DiscountsListViewCarrier(
	discounts = discounts,
) {
	override fun goToAuthorization() = goToAuthorization.invoke()
}
