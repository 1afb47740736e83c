/*
 * Builds an InfoDialogCarrier from plain values and a lambda, so a caller can supply the close
 * behaviour without writing a subclass; closePopup just runs that lambda.
 */
package tma.udrive.ui.gasstation.socar.dialog

fun DialogCarrierConstructor(
    title: String,
    description: String,
    textYesBtn: String,
    textNoBtn: String,
    onSubscribeListener: InfoDialogCarrier.OnSubscribeClickListener,
    closePopup: () -> Unit
) = object : InfoDialogCarrier(
    title = title,
    description = description,
    textYesBtn = textYesBtn,
    textNoBtn = textNoBtn,
    onSubscribeClickListener = onSubscribeListener
) {
    override fun closePopup() = closePopup.invoke()
}
