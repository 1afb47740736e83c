/*
 * Loads the user's Glusco card status and shows either the activation view or the active card view
 * inside a switch container. Each state update cancels any pending status request and closes the
 * inner view. It then sends the user to authorization when no access token is stored, or starts
 * the status job. The job's result picks NotActiveViewCarrier or ActiveViewCarrier, and a
 * successful activation in the former switches straight to the latter. A progress frame is visible
 * from inflation until the request finishes or is skipped, and getGluscoStatusTask holds the
 * pending request so it can be cancelled.
 */
package tma.udrive.ui.gasstation.glusco

import android.view.View
import android.widget.Toast

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import java.math.BigDecimal

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.glusco.android.AndroidGluscoApi
import tma.udrive.io.glusco.getstatus.GetGluscoStatusFailure
import tma.udrive.io.glusco.getstatus.GetGluscoStatusInput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusOutput
import tma.udrive.io.glusco.udrive.UDriveAndroidGluscoApi

abstract class GluscoBlockViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * Activation returns no balance, so the switch shows the newly activated card with a zero
     * balance and the user flag set until a later status load replaces it.
     */
    private val notActiveViewCarrier = NotActiveViewCarrier(
        authStorage = authStorage,
        gluscoApi = gluscoApi,
        goToAuthorization = { goToAuthorization() },
        onCardActivated = { cardNumber ->
            val newState = ActiveCardState(
                cardNumber = cardNumber,
                balanceUah = BigDecimal.ZERO,
                gluscoUserExist = true
            )
            subject.findViewById<CarrierView>(R.id.gluscoStateSwitchView)
                .setViewCarrier(activeViewCarrier, newState)
        },
    )

    private val activeViewCarrier = ActiveViewCarrier()

    /**
     * Non-null only while a status request is pending; onFinish and cancelAllTasks reset it.
     */
    private var getGluscoStatusTask: Task? = null

    /**
     * These are getters with no backing field, so notActiveViewCarrier above can read them even
     * though it is initialized first.
     */
    private val authStorage: AuthStorage
        get() = AndroidAuthStorage

    private val gluscoApi: AndroidGluscoApi
        get() = UDriveAndroidGluscoApi

    override fun initSubject(): View {
        return inflateView(R.layout.gas_station_glusco).apply {
            findViewById<View>(R.id.progress_frame_layout).visibility = View.VISIBLE
        }
    }

    private fun cancelAllTasks() {
        getGluscoStatusTask?.cancel()
        getGluscoStatusTask = null
    }

    override fun onUpdateState(
        subject: View,
        state: Unit,
        transition: Unit?
    ) {
        // A request from an earlier update is cancelled before a new one starts, so at most one is
        // tracked at a time.
        cancelAllTasks()

        // The inner view is closed before reloading, and the status result sets a new carrier in
        // it.
        subject.findViewById<CarrierView>(R.id.gluscoStateSwitchView).close()

        val gluscoApi = this.gluscoApi
        getGluscoStatusTask = when {
            // With no token, no request is made: the progress frame is hidden, the task stays null
            // and authorization is requested.
            authStorage.accessToken == null -> {
                subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                null.also {
                    goToAuthorization()
                }
            }
            else -> gluscoApi.getStatusJob.start(
                input = GetGluscoStatusInput(
                    authStorage = authStorage
                ),
                callback = object : JobCallbackWithFailure<
                        GetGluscoStatusOutput,
                        GetGluscoStatusFailure
                >() {
                    // No failure sets an inner view, so it stays closed. NotAuthorized leads to
                    // authorization, and the other two show a long toast, with the server's own
                    // message for ServerError.
                    override fun onFailure(failure: GetGluscoStatusFailure) {
                        when (failure) {
                            is GetGluscoStatusFailure.NotAuthorized -> {
                                goToAuthorization()
                            }
                            is GetGluscoStatusFailure.ConnectionFailure -> {
                                Toast.makeText(
                                    BaseApplication.instance,
                                    getResString(R.string.connectionFailure),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                            is GetGluscoStatusFailure.ServerError -> {
                                Toast.makeText(
                                    BaseApplication.instance,
                                    failure.message,
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                    override fun onSuccess(output: GetGluscoStatusOutput) {
                        when (output) {
                            is GetGluscoStatusOutput.NotActive -> {
                                subject.findViewById<CarrierView>(R.id.gluscoStateSwitchView)
                                    .setViewCarrier(notActiveViewCarrier)
                            }
                            is GetGluscoStatusOutput.Active -> {
                                val newState = ActiveCardState(
                                    cardNumber = output.cardNumber,
                                    balanceUah = output.balanceUah,
                                    gluscoUserExist = output.gluscoUserExist,
                                )
                                subject.findViewById<CarrierView>(R.id.gluscoStateSwitchView)
                                    .setViewCarrier(activeViewCarrier, newState)
                            }
                        }
                    }
                    // Hides the progress frame and clears the task reference, so a later update
                    // does not cancel a finished request.
                    override fun onFinish() {
                        subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                        getGluscoStatusTask = null
                    }
                }
            )
        }
    }

    /**
     * Cancels a pending request and closes the inner view, so nothing stays open inside after this
     * carrier closes.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.gluscoStateSwitchView).close()
    }

    /**
     * Called when no access token is stored or the server reports NotAuthorized.
     */
    protected abstract fun goToAuthorization()
}
