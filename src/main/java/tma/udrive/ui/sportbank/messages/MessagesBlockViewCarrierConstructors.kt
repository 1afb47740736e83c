/*
 * Creates an anonymous MessagesBlockViewCarrier whose model returns the notification that was
 * passed in.
 */
package tma.udrive.ui.sportbank.messages

import tma.udrive.model.sportbank.SportBankNotificationModel

fun getMessagesBlockViewCarrier(

	model: SportBankNotificationModel

): MessagesBlockViewCarrier = object : MessagesBlockViewCarrier() {

	override val model get() = model

}
