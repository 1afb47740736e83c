/*
 * Builds an InfoDialogCarrier from plain arguments, so its abstract closePopup hook runs the
 * supplied closePopup lambda.
 */
package tma.udrive.ui.gasstation.wog.dialog

fun DialogCarrierConstructor(
    title: String,
    description: String,
    textYesBtn: String,
    textNoBtn: String,
    onSubscribeListener: InfoDialogCarrier.OnSubscribeClickListener,
    closePopup: () -> Unit
): InfoDialogCarrier = object : InfoDialogCarrier(
    title = title,
    description = description,
    textYesBtn = textYesBtn,
    textNoBtn = textNoBtn,
    onSubscribeClickListener = onSubscribeListener
) {
    override fun closePopup() {
        closePopup.invoke()
    }
}
