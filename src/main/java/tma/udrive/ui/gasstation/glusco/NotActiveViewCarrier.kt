/*
 * Shows the inactive Glusco card view with an activate button and runs the card activation request
 * when the button is pressed. Subclasses supply the auth storage, the API and two callbacks: one
 * sends the user to authorization and one receives the new card number. activateTask marks a
 * pending request. Taps are ignored while it is set, onFinish clears it, and a state update or
 * close cancels it.
 */
package tma.udrive.ui.gasstation.glusco

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.glusco.activatecard.ActivateCardFailure
import tma.udrive.io.glusco.activatecard.ActivateCardInput
import tma.udrive.io.glusco.activatecard.ActivateCardOutput
import tma.udrive.io.glusco.android.AndroidGluscoApi

abstract class NotActiveViewCarrier : GenerativeViewCarrier.UnitState() {

    protected abstract val authStorage: AuthStorage

    protected abstract val gluscoApi: AndroidGluscoApi

    protected abstract fun goToAuthorization()

    protected abstract fun onCardActivated(cardNumber: String)

    private var activateTask: Task? = null

    override fun initSubject(): View {
        return inflateView(
            R.layout.gas_station_glusco_not_active
        ).apply {
            findViewById<TextView>(R.id.activateButton).apply {
                // The listener is set once at inflation; activateCard itself drops taps while a
                // request is pending.
                setOnClickListener { activateCard() }
            }
        }
    }

    private fun cancelAllTasks() {
        activateTask?.cancel()
        activateTask = null
    }

    override fun onUpdateState(
        subject: View,
        state: Unit,
        transition: Unit?
    ) {
        // Any pending activation is cancelled and activateTask is cleared, so the next tap can
        // start a new request.
        cancelAllTasks()

        subject.findViewById<TextView>(R.id.activateButton).apply {
            // Rounded yellow background with a zero-width stroke. The radius of 12 is scaled by
            // screen density into pixels, so at a density of 3.0 the corner radius is 36 px.
            background = object : GradientDrawable() {
                init {
                    shape = RECTANGLE
                    cornerRadius = 12 * screenDensity
                    setColor(BaseApplication.instance.resources.getColor(R.color.uDriveYellow))
                    setStroke(0, Color.TRANSPARENT)
                }

                override fun draw(canvas: Canvas) {
                    super.draw(canvas)
                }
            }
            isClickable = true
        }
    }

    private fun activateCard() {
        // Repeated taps while a request runs return here, so only one activation request is in
        // flight.
        if (activateTask != null) {
            return
        }
        activateTask = when {
            // Without a stored token, no request starts and activateTask stays null, so a tap
            // after logging in can try again.
            authStorage.accessToken == null -> {
                null.also {
                    goToAuthorization()
                }
            }
            else -> gluscoApi.activateCardJob.start(
                input = ActivateCardInput(
                    authStorage = authStorage
                ),
                callback = object : JobCallbackWithFailure<
                        ActivateCardOutput,
                        ActivateCardFailure
                >() {
                    override fun onFailure(failure: ActivateCardFailure) {
                        when (failure) {
                            is ActivateCardFailure.NotAuthorized -> {
                                goToAuthorization()
                            }
                            is ActivateCardFailure.ConnectionFailure -> {
                                Toast.makeText(
                                    BaseApplication.instance,
                                    getResString(R.string.connectionFailure),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                            is ActivateCardFailure.ServerError -> {
                                Toast.makeText(
                                    BaseApplication.instance,
                                    failure.message,
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                    override fun onSuccess(output: ActivateCardOutput) {
                        // A null card number is ignored and the inactive view stays shown; only a
                        // returned number makes the parent switch to the active card.
                        output.cardNumber?.let { cardNumber ->
                            onCardActivated(cardNumber)
                        }
                    }
                    // Clearing the task lets the button start another activation.
                    override fun onFinish() {
                        activateTask = null
                    }
                }
            )
        }
    }

    /**
     * Closing cancels any pending activation and clears activateTask.
     */
    override fun onClose() {
        cancelAllTasks()
    }
}
