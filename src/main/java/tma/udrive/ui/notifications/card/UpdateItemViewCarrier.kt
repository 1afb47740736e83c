/*
 * Binds an UpdateNotification to a card showing its title and message, and a click on it opens the
 * store page for the app id that a subclass supplies. The click first sends a view intent
 * restricted to the store package. If no activity handles it, the intent is retried without the
 * package, and if that fails too, nothing happens. Pause and close cancel loadImageTask, and close
 * also removes the click handling.
 */
package tma.udrive.ui.notifications.card

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.model.notifications.UpdateNotification

internal abstract class UpdateItemViewCarrier : GenerativeViewCarrier.UnitTransition<UpdateNotification> () {

    private var loadImageTask: Task? = null

    protected abstract val playMarketAppId: String

    override fun initSubject(): View = inflateView(R.layout.update_notifications_item)

    override fun onOpen(subject: View) {
        super.onOpen(subject)
        subject.findViewById<ConstraintLayout>(R.id.containerView).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The app id is put into the query as it is, without encoding.
            intent.data = Uri.parse("http://play.google.com/store/apps/details?id=$playMarketAppId")
            // Restricting the intent to this package keeps other apps, such as browsers, from
            // handling the first attempt.
            intent.setPackage("com.android.vending")
            // If no activity handles the intent, such as when the store app is missing, the link is
            // opened without the package.
            try {
                ContextCompat.startActivity(activity, intent, null)
            } catch (e: ActivityNotFoundException) {
                intent.setPackage(null)
                try {
                    ContextCompat.startActivity(activity, intent, null)
                } catch (e2: ActivityNotFoundException) {
                }
            }
        }
    }

    /**
     * Only the two texts are bound here, with no image and no status.
     */
    override fun onUpdateState(subject: View, state: UpdateNotification, transition: Unit?) {
        subject.findViewById<TextView>(R.id.notificationTitleTextView).text = state.textTitle
        subject.findViewById<TextView>(R.id.notificationBodyTextView).text = state.textMsg
    }

    private fun cancelAllTasks() {
        loadImageTask?.cancel()
        loadImageTask = null
    }

    override fun onPause() {
        cancelAllTasks()
        super.onPause()
    }

    override fun onClose() {
        cancelAllTasks()
        // A closed card no longer reacts to clicks
        subject.findViewById<ConstraintLayout>(R.id.containerView).setOnClickListener {  }
        super.onClose()
    }

}
