/*
 * Shows the Toka block and loads its status each time the state is updated. Each update first
 * cancels the pending request and closes the inner switch view. It then sends the user to
 * authorization when no access token is stored; otherwise it starts a status job. A successful
 * result places either the not-active or the active carrier into the switch view, and a failure
 * leads to authorization or a toast. The progress frame is shown when the view is inflated and
 * hidden when no token exists or the job finishes.
 */
package tma.udrive.ui.gasstation.toka

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.toka.android.AndroidTokaApi
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.udrive.UDriveAndroidTokaApi
import tma.udrive.io.toka.getstatus.GetTokaStatusFailure
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput

internal abstract class TokaBlockViewCarrier : GenerativeViewCarrier.UnitState() {

    private val authStorage: AuthStorage
        get() = AndroidAuthStorage

    private val tokaApi: AndroidTokaApi
        get() = UDriveAndroidTokaApi

    /**
     * Forwards auth storage, API and authorization to the outer carrier. When a card gets
     * activated, it replaces itself in the switch view with the active carrier, passing that card
     * number as its state.
     */
    private val notActiveViewCarrier = object : NotActiveViewCarrier() {

        override val authStorage get() = this@TokaBlockViewCarrier.authStorage

        override val tokaApi get() = this@TokaBlockViewCarrier.tokaApi

        override fun goToAuthorization() {
            this@TokaBlockViewCarrier.goToAuthorization()
        }

        override fun onCardActivated(cardNumber: String) {
            this@TokaBlockViewCarrier.subject.findViewById<CarrierView>(R.id.tokaStateSwitchView).setViewCarrier(
                activeViewCarrier, ActiveCardState(
                    cardNumber = cardNumber,
                )
            )
        }

    }

    /**
     * One instance is shared by every update and by the not-active carrier's activation callback,
     * so both show the same carrier object.
     */
    private val activeViewCarrier = ActiveViewCarrier()

    protected abstract fun goToAuthorization()

    override fun initSubject(): View {
        return inflateView(R.layout.gas_station_toka).apply {
            findViewById<View>(R.id.progress_frame_layout).isVisible = true
        }
    }

    /**
     * The one pending status job; null when no request is running, so it can be cancelled before a
     * new update or on close.
     */
    private var getTokaStatusTask: Task? = null

    private fun cancelAllTasks() {
        getTokaStatusTask?.cancel()
        getTokaStatusTask = null
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {

        // The earlier request is cancelled before a new one starts, so only one status job is held
        // at a time.
        cancelAllTasks()

        subject.findViewById<CarrierView>(R.id.tokaStateSwitchView).apply {
            // The inner switch view is closed before each request; only a later result puts a
            // carrier into it again.
            close()
        }

        // With no access token no request is sent: progress is hidden, authorization is called
        // directly, and the branch yields null so the field stays empty.
        getTokaStatusTask = if (authStorage.accessToken == null) {
            subject.findViewById<View>(R.id.progress_frame_layout).isVisible = false
            getTokaStatusTask = null
            goToAuthorization()
            null
        } else {
            tokaApi.getStatusJob.start(
                GetTokaStatusInput(
                    authStorage = authStorage,
                ),
                object : JobCallbackWithFailure<GetTokaStatusOutput, GetTokaStatusFailure>() {

                    override fun onSuccess(output: GetTokaStatusOutput) {
                        // NotActive sets the not-active carrier with no state, while Active passes
                        // the returned card number inside ActiveCardState.
                        when (output) {
                            is GetTokaStatusOutput.NotActive -> {
                                subject.findViewById<CarrierView>(R.id.tokaStateSwitchView).apply {
                                    setViewCarrier(
                                        viewCarrier = notActiveViewCarrier,
                                    )
                                }
                            }
                            is GetTokaStatusOutput.Active -> {
                                subject.findViewById<CarrierView>(R.id.tokaStateSwitchView).apply {
                                    setViewCarrier(
                                        viewCarrier = activeViewCarrier,
                                        state = ActiveCardState(
                                            cardNumber = output.cardNumber,
                                        ),
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(failure: GetTokaStatusFailure) {
                        // NotAuthorized goes back to authorization, a connection failure shows a
                        // fixed resource string, and a server error shows the server's own
                        // message; the toasts use the application context.
                        when (failure) {
                            is GetTokaStatusFailure.NotAuthorized -> {
                                goToAuthorization()
                            }
                            is GetTokaStatusFailure.ConnectionFailure -> {
                                Toast
                                    .makeText(
                                        BaseApplication.instance,
                                        getResString(R.string.connectionFailure),
                                        Toast.LENGTH_LONG,
                                    )
                                    .show()
                            }
                            is GetTokaStatusFailure.ServerError -> {
                                Toast
                                    .makeText(
                                        BaseApplication.instance,
                                        failure.message,
                                        Toast.LENGTH_LONG,
                                    )
                                    .show()
                            }
                        }
                    }

                    override fun onFinish() {
                        // Hides progress and drops the finished task so that later cancellations
                        // no longer target it.
                        subject.findViewById<View>(R.id.progress_frame_layout).isVisible = false
                        getTokaStatusTask = null
                    }

                }
            )

        }

    }

    override fun onClose() {
        // Repeats the start of an update, cancelling the job and closing the inner carrier, but
        // leaves the progress frame as it is.
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.tokaStateSwitchView).apply {
            close()
        }
    }

}
