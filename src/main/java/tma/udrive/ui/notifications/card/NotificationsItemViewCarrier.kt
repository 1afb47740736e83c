/*
 * Binds a UdriveNotification to a list card showing its title, body, date and an unread highlight,
 * and loads a partner logo in the background. Clicking the card marks the bound notification Read,
 * drops the highlight and passes its id to goToNotificationDetailsPage, which a subclass supplies.
 * At most one logo load is held in loadImageTask. Each state update, pause and close cancels it
 * before going on, and the load clears it itself when it finishes.
 */
package tma.udrive.ui.notifications.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.locale.getCurrentLocale
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import java.text.SimpleDateFormat
import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.model.notifications.UdriveNotification
import tma.udrive.model.notifications.UdriveNotificationStatus

internal abstract class NotificationsItemViewCarrier : GenerativeViewCarrier.UnitTransition<UdriveNotification> () {

    /**
     * Holds the running logo load, or null when none is running.
     */
    private var loadImageTask: Task? = null

    protected abstract val androidImageApi: AndroidImageApi
    protected abstract fun goToNotificationDetailsPage(id: Long)

    override fun initSubject(): View = inflateView(R.layout.notifications_item)

    override fun onOpen(subject: View) {
        super.onOpen(subject)
        subject.findViewById<ConstraintLayout>(R.id.containerView).setOnClickListener {
            // Clicks that come before any state is bound are ignored.
            val input = state ?: return@setOnClickListener
            // The bound object itself is changed, and the background is cleared here so the card
            // looks read without another onUpdateState call.
            input.status = UdriveNotificationStatus.Read
            subject.findViewById<ConstraintLayout>(R.id.containerView).background = null
            goToNotificationDetailsPage(input.id)
        }
    }

    override fun onUpdateState(subject: View, state: UdriveNotification, transition: Unit?) {
        // Cancelling first leaves only the load for the current state running.
        cancelAllTasks()
        state.imageUri?.let { uri ->
            val imageUrl = uri.toString()
            val imageView = subject.findViewById<ImageView>(R.id.partnerLogoView)
            loadImageTask = androidImageApi.getImageJob.start(input = GetImageInput(imageUrl), callback = object : JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {
                override fun onSuccess(output: GetImageOutput) {
                    // A null bitmap sets a transparent color rather than keeping the previous
                    // logo.
                    if (output.bitmap == null) imageView.setImageResource(ic.android.R.color.transparent)
                    else imageView.setImageBitmap(output.bitmap)
                }

                override fun onFailure(failure: GetImageFailure) {
                    // Failures are shown as a long toast on the application context, not in the
                    // card: connection failures use a string resource, and server errors use their
                    // own message.
                    when(failure) {
                        is GetImageFailure.ConnectionFailure -> {
                            val errorMessage = getResString(R.string.connectionFailure)
                            Toast.makeText(BaseApplication.instance, errorMessage, Toast.LENGTH_LONG).show()
                        }
                        is GetImageFailure.ServerError -> {
                            val errorMessage = failure.message
                            Toast.makeText(BaseApplication.instance, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                }

                override fun onFinish() {
                    // Resetting here leaves cancelAllTasks nothing to cancel once the load has
                    // ended.
                    loadImageTask = null
                }
            })
        }
        subject.findViewById<TextView>(R.id.notificationTitleTextView).text = state.title
        subject.findViewById<TextView>(R.id.notificationBodyTextView).text = state.body
        // Only Sent notifications get the highlighted background, and every other status gets
        // none.
        when(state.status) {
            UdriveNotificationStatus.Sent -> subject.findViewById<ConstraintLayout>(R.id.containerView).background = ContextCompat.getDrawable(subject.context, R.drawable.bg_main_category_item)
            else -> subject.findViewById<ConstraintLayout>(R.id.containerView).background = null
        }
        // A 5 March event time shows as "05 March" in an English locale, and a null eventTime
        // leaves the text empty.
        subject.findViewById<TextView>(R.id.notificationTimestampTextView).text = state.eventTime?.asJavaDate?.let { date -> SimpleDateFormat("dd MMMM", getCurrentLocale()).format(date) }
    }

    /**
     * When no load is running, this only resets the field.
     */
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
