/*
 * Shows a screen where the user enters a card number and activates it. The subclass supplies the
 * credentials, the API and the navigation. initSubject wires the input field and the activate
 * button. A click reads the field and starts the activation job. The job's callback sends each
 * failure or status to a toast, the authorization hook, an info popup or onCardActivated.
 * activateTask holds the running request and popupTask the last popup shown. Reopening or a new
 * click dismisses the popup, onUpdateState and onClose cancel the request, and onFinish clears
 * activateTask so a later click can start again.
 */
package tma.udrive.ui.common.fishka

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.ext.hideKeyboard
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.view.text.TextView
import ic.android.ui.view.textinput.TextInputView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.intent.goToAppsMarket
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.fishka.activatecard.ActivateCardFailure
import tma.udrive.io.fishka.activatecard.ActivateCardInput
import tma.udrive.io.fishka.android.AndroidFishkaApi
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput
import tma.udrive.ui.common.dialog.InfoDialogCarrier

/**
 * Subclasses provide the storage, the API and the two hooks; the factory function of the same name
 * builds one from plain values and lambdas.
 */
abstract class NotActiveViewCarrier : GenerativeViewCarrier.UnitState() {

    protected abstract val authStorage: AuthStorage
    protected abstract val fishkaApi: AndroidFishkaApi

    /**
     * Invoked when the activation job reports NotAuthorized.
     */
    protected abstract fun goToAuthorization()
    /**
     * Receives the number from an Active status, and only when that number is non-empty.
     */
    protected abstract fun onCardActivated(cardNumber: String)

    override fun initSubject() =
        inflateView(R.layout.gas_station_fishka_not_active).apply {
            findViewById<TextInputView>(R.id.cardNumberTextInputView).apply {
                // Every edit of the field restyles the button; the three callback arguments are
                // ignored.
                setOnValueChangedAction { _, _, _ -> updateActivateButtonState() }
            }
            findViewById<TextView>(R.id.activateButton).apply {
                setOnClickListener { activateCard() }
            }
        }

    override fun onOpen(subject: View) {
        subject.findViewById<TextView>(R.id.registerButton).apply {
            setOnClickListener {
                // Opens the store listing for the given package id so the user can get a card.
                activity.goToAppsMarket("com.myfishka.android")
            }
        }
        // Dismisses a popup left from an earlier attempt when the view is opened again.
        popupTask?.cancel()
    }

    /**
     * Applies the enabled look whatever the field holds; the 12 dp corner radius is converted to
     * pixels, e.g. 24 px at density 2.0.
     */
    private fun updateActivateButtonState() {
        val activateButton = subject.findViewById<TextView>(R.id.activateButton)
        val color = BaseApplication.instance.resources.getColor(R.color.uDriveYellow)
        // Rounded rectangle filled with the accent color, no stroke
        activateButton.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12 * screenDensity
            setColor(color)
            setStroke(0, 0)
        }
        activateButton.isClickable = true
    }

    /**
     * Non-null while an activation request runs; activateCard uses it to refuse a second
     * concurrent request.
     */
    private var activateTask: Task? = null
    /**
     * Handle of the last info popup, kept so it can be dismissed before a retry or on reopening.
     */
    private var popupTask: Cancelable? = null

    /**
     * Only the request is cancelled here; a popup already shown stays until it is closed or
     * replaced.
     */
    private fun cancelAllTasks() {
        activateTask?.cancel()
        activateTask = null
    }

    /**
     * A state update drops any in-flight request and restores the button's look.
     */
    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        cancelAllTasks()
        updateActivateButtonState()
    }

    private fun activateCard() {
        // Rapid repeated taps therefore send a single request until onFinish clears the field.
        if (activateTask != null) return

        // Closes the dialog from a previous attempt before retrying.
        popupTask?.cancel()

        val cardNumber =
            subject.findViewById<TextInputView>(R.id.cardNumberTextInputView).text.toString()

        // The job yields a status on success or a typed failure; the callback handles each case
        // below.
        activateTask = fishkaApi.activateCardJob.start(
            ActivateCardInput(authStorage, cardNumber),
            object : JobCallbackWithFailure<GetFishkaStatusOutput, ActivateCardFailure>() {

                override fun onFailure(failure: ActivateCardFailure) {
                    // NotAuthorized hands off to the subclass; a connection failure shows a
                    // localized toast, while a server error shows the server's own message.
                    when (failure) {
                        is ActivateCardFailure.NotAuthorized ->
                            goToAuthorization()
                        is ActivateCardFailure.ConnectionFailure -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is ActivateCardFailure.ServerError -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                failure.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is ActivateCardFailure.WrongCardNumber -> {
                            // Hides the keyboard, then shows a closeable dialog saying the user
                            // has no card, storing its handle in popupTask.
                            activity.hideKeyboard()
                            popupTask = activity.showPopup(
                                popupCarrier = object : PopupCarrier<Unit>() {

                                    override fun onClosePopup() { }

                                    // this.let captures the popup carrier, because inside the
                                    // anonymous InfoDialogCarrier `this` is the dialog; the
                                    // dialog's closePopup forwards to the popup.
                                    override fun initViewCarrier() =
                                        this.let { popupCarrier ->
                                            object : InfoDialogCarrier(
                                                getResString(R.string.sign_up),
                                                getResString(R.string.you_dont_have_fishka_card),
                                            ) {

                                                override fun closePopup() {
                                                    popupCarrier.closePopup()
                                                }
                                            }
                                        }

                                    override val initialViewState = Unit
                                },
                                isCloseable = true,
                            )
                        }
                    }
                }

                override fun onSuccess(output: GetFishkaStatusOutput) {
                    when (output) {
                        is GetFishkaStatusOutput.Active -> {
                            val cardNumber = output.cardNumber
                            // An Active status with an empty number triggers nothing.
                            if (cardNumber.length > 0) {
                                onCardActivated(cardNumber)
                            }
                        }
                        else -> {
                            // Any status other than Active shows the same no-card dialog as
                            // WrongCardNumber.
                            popupTask = activity.showPopup(
                                popupCarrier = object : PopupCarrier<Unit>() {

                                    override fun onClosePopup() { }

                                    override fun initViewCarrier() =
                                        this.let { popupCarrier ->
                                            object : InfoDialogCarrier(
                                                getResString(R.string.sign_up),
                                                getResString(R.string.you_dont_have_fishka_card),
                                            ) {

                                                override fun closePopup() {
                                                    popupCarrier.closePopup()
                                                }
                                            }
                                        }

                                    override val initialViewState = Unit
                                },
                                isCloseable = true,
                            )
                        }
                    }
                }

                override fun onFinish() {
                    // Clearing the reference lets the next click start a new request.
                    activateTask = null
                }
            }
        )
    }

    /**
     * Cancels a request still running when the view closes.
     */
    override fun onClose() {
        cancelAllTasks()
    }
}
