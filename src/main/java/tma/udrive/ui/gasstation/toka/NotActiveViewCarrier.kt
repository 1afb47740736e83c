/*
 * Drives the card-activation screen. The activate button starts an activation job and shows a
 * loader in place of the button while it runs. The job's result goes to the card-activated
 * callback, a not-registered popup, an authorization request or an error toast. activateTask is
 * the shared guard: while it is non-null, further taps are ignored, and it is cleared in onFinish,
 * on each state update and on close. popupTask holds the not-registered popup so the next attempt
 * can dismiss it first.
 */
package tma.udrive.ui.gasstation.toka

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.storage.res.strings.getResString
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.intent.goToAppsMarket
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.pattern.carrier.GenerativeCarrier
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.toka.android.AndroidTokaApi
import tma.udrive.io.toka.activatecard.ActivateCardFailure
import tma.udrive.io.toka.activatecard.ActivateCardInput
import tma.udrive.io.toka.activatecard.ActivateCardOutput
import tma.udrive.ui.common.dialog.InfoDialogCarrier
import tma.udrive.util.browse

/**
 * Uses UnitState because the screen shows no data; subclasses supply the callbacks, the API and
 * the auth storage.
 */
internal abstract class NotActiveViewCarrier : GenerativeViewCarrier.UnitState() {

    protected abstract fun goToAuthorization()

    protected abstract fun onCardActivated(
        cardNumber: String
    )

    protected abstract val tokaApi: AndroidTokaApi
    protected abstract val authStorage: AuthStorage

    /**
     * Non-null while an activation job runs; activateCard returns early while it is set.
     */
    private var activateTask: Task? = null
    /**
     * Handle of the not-registered popup, cancelled at the start of the next activation attempt.
     */
    private var popupTask: Cancelable? = null

    override fun initSubject() = inflateView(R.layout.gas_station_toka_not_active)

    /**
     * Listeners are set once when the view opens. The store button opens the market listing for
     * the given package name.
     */
    override fun onOpen(subject: View) {
        subject.findViewById<TextView>(R.id.activateButton).setOnClickListener {
            activateCard()
        }
        subject.findViewById<TextView>(R.id.stationsMapButton).setOnClickListener {
            activity.browse("https://toka.energy/chargemap/")
        }
        subject.findViewById<View>(R.id.googlePlayButton).setOnClickListener {
            activity.goToAppsMarket("com.tokamobile.TokaApp")
        }
    }

    /**
     * Clearing the field as well as cancelling lets activateCard start a new job afterwards.
     */
    private fun cancelAllTasks() {
        activateTask?.cancel()
        activateTask = null
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {

        // Each state update cancels any running activation and resets the guard before the button
        // is redrawn.
        cancelAllTasks()

        val color = BaseApplication.instance.resources.getColor(R.color.uDriveYellow)
        // Radius in pixels: 12 dp times density, e.g. 36 px at density 3.0.
        val cornerRadius = 12 * screenDensity
        // A new filled rectangle with rounded corners and a zero-width stroke replaces the button
        // background on each update.
        subject.findViewById<ic.android.ui.view.text.TextView>(R.id.activateButton).background = object : GradientDrawable() {
            init {
                shape = RECTANGLE
                setCornerRadius(cornerRadius)
                setColor(color)
                setStroke(0, 0)
            }
        }
        subject.findViewById<TextView>(R.id.activateButton).isClickable = true
    }

    private fun activateCard() {

        // Ignores taps while a job is running, so at most one activation request is in flight.
        if (activateTask != null) {
            return
        }

        popupTask?.cancel()

        // The loader replaces the button before any request is made; onFinish, or the no-token
        // branch below, reverses this swap.
        subject.findViewById<View>(R.id.loader).visibility = View.VISIBLE
        subject.findViewById<TextView>(R.id.activateButton).visibility = View.GONE

        // Without an access token no request is sent.
        val accessToken = authStorage.accessToken

        // The value of this if-expression becomes activateTask: null when there is no token, so
        // the next tap can try again, or the started task otherwise.
        activateTask = if (accessToken == null) {

            // Not signed in: restore the button and ask for authorization
            activateTask = null
            subject.findViewById<View>(R.id.loader).visibility = View.GONE
            subject.findViewById<TextView>(R.id.activateButton).visibility = View.VISIBLE
            // Called after the button is restored, so the screen is usable again on return.
            goToAuthorization()
            null

        } else tokaApi.activateCardJob.start(
            ActivateCardInput(authStorage = authStorage),
            object : JobCallbackWithFailure<Any, Any>() {

                override fun onSuccess(output: Any) {

                    // A null card number means the service has no account for this user.
                    val cardNumber: String? = (output as ActivateCardOutput).cardNumber

                    if (cardNumber == null) {

                        //The user is not registered in Toka
                        popupTask = activity.showPopup(
                            object : PopupCarrier<Unit>() {

                                override fun initViewCarrier(): GenerativeCarrier<View, Unit, ViewCarrier.Environment, *> {

                                    // Captured so the dialog's close action can close this popup.
                                    val popupCarrier = this

                                    return object: InfoDialogCarrier(
                                        getResString(R.string.sign_up),
                                        getResString(R.string.you_are_not_registered_in_toka)
                                    ) {

                                        override fun closePopup() {
                                            popupCarrier.closePopup()
                                        }
                                    }
                                }

                                override val initialViewState = Unit

                                override fun onClosePopup() {}
                            },
                            isCloseable = true,
                        )

                    } else {
                        // Passes the card number to the owner through the abstract callback.
                        onCardActivated(
                            cardNumber = cardNumber
                        )
                    }
                }

                override fun onFailure(failure: Any) {
                    // Not authorized asks for sign-in; a connection failure shows a fixed message;
                    // a server error shows the server's own message, each as a long toast.
                    when (val tokaFailure = failure as ActivateCardFailure) {
                        is ActivateCardFailure.NotAuthorized -> goToAuthorization()

                        is ActivateCardFailure.ConnectionFailure -> Toast.makeText(
                            BaseApplication.instance,
                            getResString(R.string.connectionFailure),
                            Toast.LENGTH_LONG
                        ).show()

                        is ActivateCardFailure.ServerError -> Toast.makeText(
                            BaseApplication.instance,
                            tokaFailure.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // Clears the guard and swaps the loader back for the button, so another attempt
                // can start.
                override fun onFinish() {

                    activateTask = null

                    subject.findViewById<View>(R.id.loader).visibility = View.GONE
                    subject.findViewById<TextView>(R.id.activateButton).visibility = View.VISIBLE

                }

            }
        )
    }

    /**
     * Any activation still running is cancelled, and the guard reset, when the view closes.
     */
    override fun onClose() {

        cancelAllTasks()

    }

}
