/*
 * Shows a gas-station block that, on each state update, asks the Socar API for the card state
 * using the stored access token and puts one of three nested view carriers into
 * socarStateSwitchView. A progress frame is visible from inflation until the request ends, or
 * until no token is found. A missing token or a NotAuthorized failure calls the abstract
 * goToAuthorization, while connection and server failures only show a toast. At most one status
 * task is held at a time, and each update and each close cancels it and closes the switch view
 * before anything else.
 */
package tma.udrive.ui.gasstation.socar

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.android.AndroidSocarApi
import tma.udrive.io.socar.getstate.GetSocarStateFailure
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput
import tma.udrive.io.socar.udrive.UDriveAndroidSocarApi
import tma.udrive.ui.gasstation.socar.viewitems.ClientCardState
import tma.udrive.ui.gasstation.socar.viewitems.ClientNoUdriveViewCarrier
import tma.udrive.ui.gasstation.socar.viewitems.ClientUdriveViewCarrier
import tma.udrive.ui.gasstation.socar.viewitems.NoActiveCardState
import tma.udrive.ui.gasstation.socar.viewitems.NoActiveViewCarrier

abstract class SocarBlockViewCarrier(
    val serviceType: String,
) : GenerativeViewCarrier.UnitState() {
    /**
     * Carrier for the NotUdriveClient result, which forwards storage, API and login to the outer
     * block. When it reports a UdriveClient output through onCardActivated, the switch view is
     * rebuilt with activeViewCarrier without a new request, and any other output is ignored.
     */
    private val clientNoUdriveViewCarrier = object : ClientNoUdriveViewCarrier() {
        override fun getAuthStorage(): AuthStorage = this@SocarBlockViewCarrier.getAuthStorage()
        override fun getGasStationApi(): SocarApi = this@SocarBlockViewCarrier.getGasStationApi()
        override fun goToAuthorization() = this@SocarBlockViewCarrier.goToAuthorization()
        override fun onCardActivated(
            cardNumber: GetSocarStateOutput
        ) {
            if (cardNumber is GetSocarStateOutput.UdriveClient) {
                // Uses the same mapping as onSuccess, so a null code gives code null and validity
                // -1 in the ClientCardState.
                this@SocarBlockViewCarrier.subject.findViewById<CarrierView>(R.id.socarStateSwitchView)
                    .setViewCarrier(
                        activeViewCarrier,
                        ClientCardState(
                            isUdriveCategory = cardNumber.isUdriveCategory,
                            isFuelStationClient = cardNumber.isFuelStationClient,
                            code = cardNumber.code?.code,
                            validity = cardNumber.code?.validity ?: -1,
                            balance = cardNumber.balance
                        )
                    )
            }
        }
    }
    /**
     * Carrier for the UdriveClient result; its properties are getters, so each read goes back to
     * the outer block's getters.
     */
    private val activeViewCarrier = object : ClientUdriveViewCarrier() {
        override val authStorage: AuthStorage get() = this@SocarBlockViewCarrier.getAuthStorage()
        override val gasStationApi: SocarApi get() = this@SocarBlockViewCarrier.getGasStationApi()
        override fun goToAuthorization() = this@SocarBlockViewCarrier.goToAuthorization()
    }
    /**
     * Needs no hooks from the outer block and is always shown with an empty NoActiveCardState.
     */
    private val noActiveViewCarrier = NoActiveViewCarrier()

    /**
     * Both return the same shared objects on every call, so the nested carriers and onUpdateState
     * work with one storage and one API.
     */
    private fun getAuthStorage(): AuthStorage = AndroidAuthStorage
    private fun getGasStationApi(): AndroidSocarApi = UDriveAndroidSocarApi

    /**
     * The progress frame starts visible and is hidden only in the no-token branch or in onFinish.
     */
    override fun initSubject(): View = inflateView(R.layout.gas_station_socar)
        .also { subject ->
            subject.findViewById<View>(R.id.progress_frame_layout)
                .visibility = View.VISIBLE
        }

    protected abstract fun goToAuthorization()

    /**
     * Non-null only while a status request is running; onFinish and cancelAllTasks reset it.
     */
    private var getSocarStatusTask: Task? = null
    /**
     * Nulling after cancel leaves no reference to a finished task, so a later call finds nothing
     * to cancel.
     */
    private fun cancelAllTasks() {
        getSocarStatusTask?.cancel()
        getSocarStatusTask = null
    }

    /**
     * The state is Unit, so every update repeats the whole fetch; the old task and the old nested
     * carrier are dropped first so only one request and one carrier are live.
     */
    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.socarStateSwitchView)
            .close()

        val gasStationApi = getGasStationApi()
        val authStorage = getAuthStorage()

        val accessToken = authStorage.accessToken
        // Without a token no request is made; the user is sent to log in
        getSocarStatusTask = if (accessToken == null) {
            subject.findViewById<View>(R.id.progress_frame_layout)
                .visibility = View.GONE
            // The task field becomes null here, and goToAuthorization runs only after the progress
            // frame is hidden.
            null
                .also {
                    goToAuthorization()
                }
        } else {
            // The returned task is stored so that the next update or onClose can cancel it.
            gasStationApi.getStateJob.start(
                GetSocarStateInput(authStorage),
                object : JobCallbackWithFailure<GetSocarStateOutput, GetSocarStateFailure>() {
                    override fun onFailure(failure: GetSocarStateFailure) {
                        // No carrier is set on failure, so the switch view stays closed after the
                        // earlier close().
                        when (failure) {
                            is GetSocarStateFailure.NotAuthorized -> {
                                goToAuthorization()
                            }
                            is GetSocarStateFailure.ConnectionFailure -> {
                                // The application instance is used as the toast context instead of
                                // the subject's context.
                                Toast.makeText(
                                    BaseApplication.instance,
                                    getResString(
                                        R.string.connectionFailure
                                    ),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            is GetSocarStateFailure.ServerError -> {
                                // The server's own message text is shown as-is.
                                Toast.makeText(
                                    BaseApplication.instance,
                                    failure.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    override fun onSuccess(output: GetSocarStateOutput) {
                        // Each output type picks its own carrier; for example, a NotUdriveClient
                        // output with a null code becomes ClientCardState(code = null, validity =
                        // -1) shown by clientNoUdriveViewCarrier.
                        when (output) {
                            is GetSocarStateOutput.NotActive -> {
                                subject.findViewById<CarrierView>(R.id.socarStateSwitchView)
                                    .setViewCarrier(
                                        noActiveViewCarrier,
                                        NoActiveCardState()
                                    )
                            }
                            is GetSocarStateOutput.NotUdriveClient -> {
                                subject.findViewById<CarrierView>(R.id.socarStateSwitchView)
                                    .setViewCarrier(
                                        clientNoUdriveViewCarrier,
                                        ClientCardState(
                                            isUdriveCategory = output.isUdriveCategory,
                                            isFuelStationClient = output.isFuelStationClient,
                                            code = output.code?.code,
                                            validity = output.code?.validity ?: -1,
                                            balance = output.balance
                                        )
                                    )
                            }
                            is GetSocarStateOutput.UdriveClient -> {
                                subject.findViewById<CarrierView>(R.id.socarStateSwitchView)
                                    .setViewCarrier(
                                        activeViewCarrier,
                                        ClientCardState(
                                            isUdriveCategory = output.isUdriveCategory,
                                            isFuelStationClient = output.isFuelStationClient,
                                            code = output.code?.code,
                                            validity = output.code?.validity ?: -1,
                                            balance = output.balance
                                        )
                                    )
                            }
                        }
                    }

                    // Hides the progress frame and drops the task reference when the job ends.
                    override fun onFinish() {
                        subject.findViewById<View>(R.id.progress_frame_layout)
                            .visibility = View.GONE
                        getSocarStatusTask = null
                    }
                }
            )
        }
    }

    /**
     * Does the same cleanup as the start of onUpdateState but leaves the progress frame as it is.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.socarStateSwitchView)
            .close()
    }
}
