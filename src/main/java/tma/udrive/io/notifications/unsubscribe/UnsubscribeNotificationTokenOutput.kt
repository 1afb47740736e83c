/*
 * Result of a finished unsubscribe, which carries no data.
 */
package tma.udrive.io.notifications.unsubscribe

class UnsubscribeNotificationTokenOutput
