/*
 * Drives the subscribe button for a client without the Udrive category through card activation. A
 * tap disables the button. A fuel-station client is first asked to confirm in a popup dialog, and
 * other clients go straight to goToActive. goToActive needs an access token, starts one activation
 * job at a time, and passes the result to the abstract hooks. The hooks are supplied by the
 * constructor function.
 */
package tma.udrive.ui.gasstation.wog.viewitems

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.storage.res.strings.getResString
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.getResDrawable
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.pattern.carrier.GenerativeCarrier
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.wog.WogApi
import tma.udrive.io.wog.getstate.GetWogStateFailure
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput
import tma.udrive.ui.gasstation.wog.dialog.InfoDialogCarrier

abstract class ClientNoUdriveViewCarrier : GenerativeViewCarrier.UnitTransition<ClientCardState>(),
    InfoDialogCarrier.OnSubscribeClickListener {

    /**
     * Hooks that the concrete instance fills in.
     */
    protected abstract val wogApi: WogApi
    protected abstract val authStorage: AuthStorage
    protected abstract fun goToAuthorization()
    protected abstract fun onCardActivated(output: GetWogStateOutput)


    override fun initSubject(): View =
        inflateView(R.layout.gas_station_wog_client_no_udrive)

    fun setButtonActive(parent: View) {
        parent.findViewById<TextView>(R.id.subscribeBtn).isClickable = true
        parent.findViewById<TextView>(R.id.subscribeBtn)
            .setBackground(getResDrawable(R.drawable.choose_city_button))

    }

    fun setButtonNoActive(parent: View) {
        parent.findViewById<TextView>(R.id.subscribeBtn).isClickable = false
        parent.findViewById<TextView>(R.id.subscribeBtn)
            .setBackground(getResDrawable(R.drawable.bg_white_rounded))
    }

    override fun onUpdateState(subject: View, state: ClientCardState, transition: Unit?) {

        // Each state update makes the button active again.
        setButtonActive(subject)

        // The click disables the button first, so further taps do nothing until something
        // re-enables it.
        subject.findViewById<TextView>(R.id.subscribeBtn).setOnClickListener {
            setButtonNoActive(subject)
            tryToActivateCard(this, state)
        }


    }


    override fun onSubscribeClick() {
        goToActive()
    }

    /**
     * Handle of the confirmation popup currently shown, kept so it can be cancelled.
     */
    private var popupTask: Cancelable? = null
    /**
     * Non-null while an activation job is running and cleared in onFinish.
     */
    private var activateTask: Task? = null

    private fun tryToActivateCard(onSubscribeClickListener: InfoDialogCarrier.OnSubscribeClickListener, state: ClientCardState) {

        // Only fuel-station clients get the confirmation dialog.
        if (state.isFuelStationClient) {

            // Cancels an earlier popup so that only one handle is kept.
            popupTask?.cancel()

            // This carrier is the dialog's listener, so the dialog's yes button leads to
            // onSubscribeClick and then goToActive.
            popupTask = activity.showPopup(

                popupCarrier = object : PopupCarrier<Unit>() {

                    override val initialViewState: Unit get() = Unit

                    override fun initViewCarrier(): GenerativeCarrier<View, Unit, ViewCarrier.Environment, *> {
                        // Captured because `this` inside the anonymous InfoDialogCarrier would
                        // mean the dialog carrier.
                        val popupCarrier = this
                        return object : InfoDialogCarrier(
                            title = getResString(R.string.subscribe_dialog_attention),
                            description = getResString(R.string.subscribe_dialog_desc),
                            textYesBtn = getResString(R.string.subscribe_dialog_confirmation),
                            textNoBtn = getResString(R.string.subscribe_dialog_cancel),
                            onSubscribeClickListener = onSubscribeClickListener

                        ) {
                            override fun closePopup() {
                                // Qualified to reach this carrier's own view rather than the
                                // dialog's subject. Dismissing the dialog makes the button usable
                                // again.
                                setButtonActive(this@ClientNoUdriveViewCarrier.subject)
                                popupCarrier.closePopup()

                            }
                        }
                    }

                    override fun onClosePopup() {
                    }
                },
                isCloseable = true,
            )
        } else {
            goToActive()
        }
    }


    private fun goToActive() {
        setButtonNoActive(subject)
        // A second call while the job is running returns here, so repeated confirmations cannot
        // start a second activation.
        if (activateTask != null) return
        // Cancels the confirmation popup handle, if any, before going on.
        popupTask?.cancel()
        // Without an access token the user has to sign in first
        if (authStorage.accessToken == null) {
            activateTask = null
            goToAuthorization()
            return
        }
        // The job's input is built from authStorage.
        activateTask = wogApi.getStateWithActivateCardJob.start(
            input = GetWogStateInput(authStorage),
            callback = object : JobCallbackWithFailure<GetWogStateOutput, GetWogStateFailure>() {
                override fun onSuccess(output: GetWogStateOutput) {
                    onCardActivated(output)
                }

                override fun onFailure(failure: GetWogStateFailure) {
                    // Only NotAuthorized sends the user to sign in. Both other failures show a
                    // long toast and leave the button inactive.
                    when (failure) {
                        is GetWogStateFailure.NotAuthorized -> goToAuthorization()
                        is GetWogStateFailure.ConnectionFailure -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            )
                                .show()

                            setButtonNoActive(subject)
                        }

                        is GetWogStateFailure.ServerError -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                failure.message,
                                Toast.LENGTH_LONG
                            ).show()
                            setButtonNoActive(subject)

                        }
                    }
                }

                // Clearing the handle lets a later goToActive start a new job after success or
                // failure.
                override fun onFinish() {
                    activateTask = null
                }
            }
        )
    }
}
