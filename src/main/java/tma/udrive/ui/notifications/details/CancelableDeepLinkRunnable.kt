/*
 * Runnable that retries deep-link routing with one more attempt, and does nothing once the shared
 * flag is true; a CancelFlagTask on the same BooleanRef can set that flag.
 */
package tma.udrive.ui.notifications.details

import kotlin.jvm.internal.Ref

class CancelableDeepLinkRunnable(
    private val isCanceled: Ref.BooleanRef,
    private val activity: NotificationDetailsPageActivity,
    private val uriString: String,
    private val partnerCode: String,
    private val navigationAttempts: Int
) : Runnable {
    override fun run() {
        if (!isCanceled.element) {
            activity.handleDeepLinkNavigation(uriString, partnerCode, navigationAttempts + 1)
        }
    }
}
