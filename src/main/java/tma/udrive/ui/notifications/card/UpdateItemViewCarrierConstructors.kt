/*
 * Creates an UpdateItemViewCarrier that opens the store page for the given app id.
 */
package tma.udrive.ui.notifications.card

@Suppress("FunctionName")
internal fun UpdateItemViewCarrierConstructors(
    playMarketAppId: String
): UpdateItemViewCarrier {
    return object : UpdateItemViewCarrier() {
        override val playMarketAppId: String = playMarketAppId
    }
}
