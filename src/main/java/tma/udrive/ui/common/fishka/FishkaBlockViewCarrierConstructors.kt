/*
 * Creates a FishkaBlockViewCarrier whose goToAuthorization calls the given lambda, so no named
 * subclass is needed.
 */
package tma.udrive.ui.common.fishka

@Suppress("NOTHING_TO_INLINE")
inline fun FishkaBlockViewCarrier(
	serviceType: String,
	crossinline goToAuthorization: () -> Unit,
) = object : FishkaBlockViewCarrier(serviceType) {
	override fun goToAuthorization() {
		goToAuthorization.invoke()
	}
}
