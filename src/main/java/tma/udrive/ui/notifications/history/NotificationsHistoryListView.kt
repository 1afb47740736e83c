/*
 * Shows a vertical list of notifications, where each row is drawn by a
 * NotificationsItemViewCarrier. Call init before the list shows items, because that is where the
 * row factory is registered through open. Each row controller the list creates gets its own
 * carrier. Every carrier shares the same image API and details callback.
 */
package tma.udrive.ui.notifications.history

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import ic.android.ui.view.list.VerticalRecyclerListView
import ic.android.ui.view.list.deprecated.ext.open
import ic.pattern.carrier.GenerativeCarrier

import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.notifications.UdriveNotification
import tma.udrive.ui.notifications.card.NotificationsItemViewCarrier

class NotificationsHistoryListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VerticalRecyclerListView<UdriveNotification>(context, attrs, defStyleAttr) {

    fun init(
        androidImageApi: AndroidImageApi,
        goToNotificationDetailsPage: (id: Long) -> Unit,
    ) {
        open {
            // A new carrier is built each time the factory runs, so rows never share views.
            val viewCarrier = NotificationsItemViewCarrier(
                androidImageApi = androidImageApi,
                goToNotificationDetailsPage = goToNotificationDetailsPage,
            )
            object : ItemController<NotificationsItemViewCarrier>() {
                override fun initViewCarrier() = viewCarrier

                // Rows do not depend on their position, so index changes need no work.
                override fun onIndexChanged(index: Int) {
                }

                override fun setTranslationZPx(translationZPx: Float) {
                    // Items take the elevation of the list itself
                    val translationZ = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) this@NotificationsHistoryListView.translationZ else 0f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) view.translationZ = translationZ
                }
            }
        }
    }
}
