/*
 * Takes the service out of foreground and removes its notification.
 */
package ic.android.service.ext

import android.app.Service

fun Service.unmakeForeground() {
    stopForeground(true)
}
