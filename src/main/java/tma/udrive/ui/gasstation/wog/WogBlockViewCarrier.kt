/*
 * Shows the WOG block. On each state update it cancels any pending state request and closes the
 * inner switch view. If no access token is stored, it sends the user to authorization; otherwise
 * it starts the WOG state job. The job's output picks one of three child carriers (no-active,
 * non-Udrive client or Udrive client) and installs it in the switch view with a ClientCardState
 * built from that output. Failures show a toast or redirect to authorization. The non-Udrive
 * carrier's activation callback swaps in the Udrive carrier, so both children share this class's
 * auth storage and API, and subclasses supply only goToAuthorization.
 */
package tma.udrive.ui.gasstation.wog

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.wog.android.AndroidWogApi
import tma.udrive.io.wog.getstate.GetWogStateFailure
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput
import tma.udrive.io.wog.udrive.UDriveAndroidWogApi
import tma.udrive.ui.gasstation.wog.viewitems.ClientCardState
import tma.udrive.ui.gasstation.wog.viewitems.ClientNoUdriveViewCarrier
import tma.udrive.ui.gasstation.wog.viewitems.ClientUdriveViewCarrier
import tma.udrive.ui.gasstation.wog.viewitems.NoActiveCardState
import tma.udrive.ui.gasstation.wog.viewitems.NoActiveViewCarrier

abstract class WogBlockViewCarrier(val serviceType: String): GenerativeViewCarrier.UnitState() {


    /**
     * These are getters, so every read goes to the AndroidAuthStorage and UDriveAndroidWogApi
     * objects rather than a copy stored in this carrier.
     */
    private val authStorage: AuthStorage get() = AndroidAuthStorage
    private val wogApi: AndroidWogApi get() = UDriveAndroidWogApi

    /**
     * Holds the in-flight state request so a later update or onClose can cancel it. It is null
     * when no request is running.
     */
    private var getWogStatusTask: Task? = null

    /**
     * This is declared before activeViewCarrier, but its lambda reads activeViewCarrier only when
     * invoked, which is after construction has finished.
     */
    private val clientNoUdriveViewCarrier = ClientNoUdriveViewCarrier(
        authStorage = authStorage,
        wogApi = wogApi,
        goToAuthorization = this::goToAuthorization,
        onCardActivated = { clientInfo ->
            if (clientInfo is GetWogStateOutput.UdriveClient) {
                // Only a UdriveClient result switches the view here; other result types are
                // ignored. When the result has no code, code is null and validity falls back to
                // -1.
                subject.findViewById<CarrierView>(R.id.wogStateSwitchView).setViewCarrier(
                    viewCarrier = activeViewCarrier,
                    state = ClientCardState(
                        isUdriveCategory = clientInfo.isUdriveCategory,
                        isFuelStationClient = clientInfo.isFuelStationClient,
                        balance = clientInfo.balance,
                        code = clientInfo.code?.code,
                        codeValidityMinutes = clientInfo.code?.validity ?: -1
                    )
                )
            }
        }
    )

    private val activeViewCarrier = ClientUdriveViewCarrier(
        authStorage = authStorage,
        wogApi = wogApi,
        goToAuthorization = this::goToAuthorization,
    )

    private val noActiveViewCarrier = NoActiveViewCarrier()

    abstract fun goToAuthorization()

    override fun initSubject(): View {
        val view = inflateView(R.layout.gas_station_wog)

        // The progress frame starts visible. Either the no-token branch or onFinish hides it
        // later.
        view.findViewById<View>(R.id.progress_frame_layout).isVisible = true


        return view
    }

    private fun cancelAllTasks() {
        getWogStatusTask?.cancel()
        getWogStatusTask = null
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        // Cancelling first keeps an earlier request from running alongside the one started below.
        cancelAllTasks()

        // Closing the switch view drops the previous child carrier, so stale card data is not
        // shown while the new request runs.
        subject.findViewById<CarrierView>(R.id.wogStateSwitchView).close()

        // With no token no job starts, so onFinish will not hide the progress frame. It is hidden
        // here instead, and the task field stays null.
        getWogStatusTask = if (authStorage.accessToken == null) {
            subject.findViewById<View>(R.id.progress_frame_layout).isVisible = false
            goToAuthorization()
            null
        } else {
            wogApi.getStateJob.start(
                input = GetWogStateInput(
                    authStorage = authStorage
                ),
                callback = object : JobCallbackWithFailure<GetWogStateOutput, GetWogStateFailure>() {
                    override fun onSuccess(output: GetWogStateOutput) {
                        // Three output types map to three carriers. Any other subtype leaves the
                        // switch view closed.
                        if (output is GetWogStateOutput.NotActive) {
                            subject.findViewById<CarrierView>(R.id.wogStateSwitchView).setViewCarrier(
                                viewCarrier = noActiveViewCarrier,
                                state = NoActiveCardState()
                            )
                        } else if (output is GetWogStateOutput.NotUdriveClient) {
                            subject.findViewById<CarrierView>(R.id.wogStateSwitchView).setViewCarrier(
                                viewCarrier = clientNoUdriveViewCarrier,
                                state = ClientCardState(
                                    isUdriveCategory = output.isUdriveCategory,
                                    isFuelStationClient = output.isFuelStationClient,
                                    balance = output.balance,
                                    code = output.code?.code,
                                    codeValidityMinutes = output.code?.validity ?: -1
                                )
                            )
                        } else if (output is GetWogStateOutput.UdriveClient) {
                            subject.findViewById<CarrierView>(R.id.wogStateSwitchView).setViewCarrier(
                                viewCarrier = activeViewCarrier,
                                state = ClientCardState(
                                    isUdriveCategory = output.isUdriveCategory,
                                    isFuelStationClient = output.isFuelStationClient,
                                    balance = output.balance,
                                    code = output.code?.code,
                                    codeValidityMinutes = output.code?.validity ?: -1
                                )
                            )
                        }
                    }

                    // Failures never install a carrier, so the switch view stays closed as
                    // onUpdateState left it.
                    override fun onFailure(failure: GetWogStateFailure) {
                        when (failure) {
                            is GetWogStateFailure.ConnectionFailure -> {
                                Toast.makeText(
                                    ic.android.BaseApplication.instance,
                                    getResString(R.string.connectionFailure),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            is GetWogStateFailure.NotAuthorized -> {
                                goToAuthorization()
                            }

                            is GetWogStateFailure.ServerError -> {
                                // Server errors show the failure's own message, while connection
                                // failures show a fixed resource string.
                                Toast.makeText(
                                    ic.android.BaseApplication.instance,
                                    failure.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    override fun onFinish() {
                        subject.findViewById<View>(R.id.progress_frame_layout).isVisible = false

                        // The field is qualified with the outer class because inside the callback,
                        // this refers to the callback object. Clearing it stops a later
                        // cancelAllTasks from cancelling a finished task.
                        this@WogBlockViewCarrier.getWogStatusTask = null
                    }
                }
            )
        }
    }

    /**
     * Stops any pending request and closes the child carrier so nothing updates a block that has
     * been closed.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.wogStateSwitchView).close()
    }
}
