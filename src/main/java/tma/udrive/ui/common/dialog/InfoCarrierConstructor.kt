/*
 * Builds an InfoDialogCarrier whose closePopup forwards to the given lambda, so callers need no
 * subclass.
 */
package tma.udrive.ui.common.dialog

@Suppress("NOTHING_TO_INLINE")
inline fun DialogCarrierConstructor(
	title: String,
	description: String,
	crossinline closePopup: () -> Unit,
): InfoDialogCarrier = object : InfoDialogCarrier(title, description) {
	override fun closePopup() {
		closePopup.invoke()
	}
}
