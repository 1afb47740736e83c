/*
 * Title and message pair; as a plain class, instances compare by identity.
 */
package tma.udrive.model.notifications

class UpdateNotification(

    val textTitle: String,

    val textMsg: String,

    )
