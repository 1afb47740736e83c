/*
 * Drives the subscribe button on this card and activates the fuel card through the Socar API. A
 * tap disables the button. If the user is already a fuel-station client, a bottom-sheet dialog
 * asks for confirmation first; otherwise activation starts at once. The carrier is itself the
 * dialog's yes listener, so confirming also ends in goToActive. activateTask and popupTask are
 * shared between these steps: the first stops a second activation while one is running, and the
 * second is cancelled before a new dialog is shown and when activation starts.
 */
package tma.udrive.ui.gasstation.socar.viewitems

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.storage.res.strings.getResString
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showBottomSheetPopup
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
import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.getstate.GetSocarStateFailure
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput
import tma.udrive.ui.gasstation.socar.dialog.InfoDialogCarrier

abstract class ClientNoUdriveViewCarrier :
    GenerativeViewCarrier.UnitTransition<ClientCardState>(),
    InfoDialogCarrier.OnSubscribeClickListener
{

    override fun initSubject(): View = inflateView(R.layout.gas_station_socar_client_no_udrive)

    // Non-null while an activation job is running; onFinish clears it.
    private var activateTask: Task? = null
    // Handle of the confirmation bottom sheet, if one has been shown.
    private var popupTask: Cancelable? = null

    // Hooks supplied by the subclass: the dependencies for the request, and where to go on success
    // or when authorization is missing.
    protected abstract fun getAuthStorage(): AuthStorage

    protected abstract fun getGasStationApi(): SocarApi

    protected abstract fun onCardActivated(output: GetSocarStateOutput)

    protected abstract fun goToAuthorization()

    // Restores clickability and the active background; the dialog's closePopup also calls this
    // when the user leaves without confirming.
    fun setButtonActive(parent: View) {
        parent.findViewById<TextView>(R.id.subscribeBtn).isClickable = true
        parent.findViewById<TextView>(R.id.subscribeBtn).background = getResDrawable(R.drawable.choose_city_button)
    }

    fun setButtonNoActive(parent: View) {
        parent.findViewById<TextView>(R.id.subscribeBtn).isClickable = false
        parent.findViewById<TextView>(R.id.subscribeBtn).background = getResDrawable(R.drawable.bg_white_rounded)
    }

    // Each state update re-enables the button and replaces its listener, so a tap always acts on
    // the latest state. For example, with isFuelStationClient true a tap opens the dialog, and
    // with false it starts activation directly.
    override fun onUpdateState(
        subject: View,
        state: ClientCardState,
        transition: Unit?
    ) {
        setButtonActive(subject)
        subject.findViewById<TextView>(R.id.subscribeBtn).setOnClickListener {
            setButtonNoActive(subject)
            tryToActivateCard(this, state)
        }
    }

    override fun onSubscribeClick() {
        goToActive()
    }

    // The listener is passed in from onUpdateState as this carrier, so the dialog's yes button
    // calls onSubscribeClick and then goToActive.
    private fun tryToActivateCard(
        onSubscribeClickListener: InfoDialogCarrier.OnSubscribeClickListener,
        state: ClientCardState
    ) {
        if (state.isFuelStationClient) {
            popupTask?.cancel()
            popupTask = activity.showBottomSheetPopup(
                popupCarrier = object : PopupCarrier<Unit>() {
                    override fun initViewCarrier(): GenerativeCarrier<View, Unit, ViewCarrier.Environment, *> {
                        val popupCarrier = this
                        return object : InfoDialogCarrier(
                            title = getResString(R.string.subscribe_dialog_confirm_change),
                            description = getResString(R.string.subscribe_socar_dialog_desc),
                            textYesBtn = getResString(R.string.subscribe_dialog_confirmation),
                            textNoBtn = getResString(R.string.subscribe_dialog_cancel),
                            onSubscribeClickListener = onSubscribeClickListener
                        ) {
                            override fun closePopup() {
                                // Re-enable the subscribe button of this card, then dismiss the dialog
                                setButtonActive(this@ClientNoUdriveViewCarrier.subject)
                                popupCarrier.closePopup()
                            }
                        }
                    }

                    override val initialViewState = Unit

                    override fun onClosePopup() {}
                },
                isCloseable = true,
            )
        } else goToActive()
    }


    private fun goToActive() {
        setButtonNoActive(subject)
        // A running job means activation has already started, so the method returns here and no
        // second request is sent.
        activateTask?.also { return }
        // Activation replaces the confirmation step, so the dialog's handle is cancelled.
        popupTask?.cancel()

        val gasStationApi = getGasStationApi()
        val authStorage = getAuthStorage()
        val accessToken = authStorage.accessToken
        // Without an access token no request is made. The user is sent to authorization, and
        // activateTask stays null so a later tap can try again.
        activateTask = if (accessToken == null) {
            activateTask = null
            goToAuthorization()
            null
        } else {
            gasStationApi.getStateWithActivateCardJob.start(
                input = GetSocarStateInput(authStorage = authStorage),
                callback = object : JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>() {
                    override fun onFailure(failure: GetSocarStateFailure) {
                        // NotAuthorized leads to authorization. The other two cases show a long
                        // toast, and ServerError uses the server's own message.
                        when(failure){
                            is GetSocarStateFailure.NotAuthorized -> goToAuthorization()
                            is GetSocarStateFailure.ConnectionFailure -> {
                                Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
                                setButtonNoActive(subject)
                            }
                            is GetSocarStateFailure.ServerError -> {
                                Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
                                setButtonNoActive(subject)
                            }
                        }
                    }

                    override fun onSuccess(output: GetSocarStateOutput) {
                        onCardActivated(output)
                    }

                    // Runs when the job ends, so the guard at the top of goToActive accepts a new
                    // activation.
                    override fun onFinish() {
                        activateTask = null
                    }
                }
            )
        }
    }
}
