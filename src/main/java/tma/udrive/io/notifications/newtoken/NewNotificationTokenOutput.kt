package tma.udrive.io.notifications.newtoken

/**
 * Output data of registering a new notification token.
 *
 * **/
class NewNotificationTokenOutput
