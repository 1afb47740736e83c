/*
 * Fetches the user's sport bank card status and fills the banner with either an active or a
 * not-active sub-layout. Each state update cancels any running request and then starts a new
 * status job with the auth storage. The callback either swaps the inner carrier and points the
 * banner click at goToSportBank, or routes a failure to authorization or a toast. One task
 * reference is shared by the update, finish and close paths. Subclasses supply the storage and
 * both navigation callbacks.
 */
package tma.udrive.ui.main.banners.sportbank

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
import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusFailure
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.io.sportbank.udriveapi.UDriveAndroidSportBankApi
import tma.udrive.model.sportbank.SportBankCardStatus

abstract class SportBankBannerViewCarrier : GenerativeViewCarrier.UnitState() {

    protected abstract val authStorage: AuthStorage

    /**
     * Private and fixed to the app's API object, so subclasses cannot replace it.
     */
    private val sportBankApi: SportBankApi = UDriveAndroidSportBankApi

    override fun initSubject(): View {
        return inflateView(R.layout.main_banners_sportbank)
    }

    /**
     * Holds the running status request, or null when there is none, so that cancelAllTasks can
     * stop it.
     */
    private var getSportBankStatusTask: Task? = null

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        // Drops any earlier request before starting a new one, so updates never stack up parallel
        // requests.
        cancelAllTasks()
        getSportBankStatusTask = sportBankApi.getStatusJob.start(
            GetSportBankStatusInput(
                authStorage.also {
                    // Without an access token the user has to log in first
                    if (it.accessToken == null) {
                        getSportBankStatusTask = null
                        goToAuthorization()
                        // Because also is inline, this return leaves onUpdateState itself, so the
                        // status job is never started.
                        return
                    }
                }
            ),
            object : JobCallbackWithFailure<GetSportBankStatusOutput, GetSportBankStatusFailure>() {

                protected override fun onSuccess(output: GetSportBankStatusOutput) {
                    // Active and Suspended both count as a usable card, and every other status
                    // gets the not-active layout. Both branches set the same click target.
                    when (output.cardStatus) {
                        is SportBankCardStatus.Active,
                        is SportBankCardStatus.Suspended -> {
                            // The inner carrier inside the container is replaced each time a
                            // response arrives.
                            subject.findViewById<CarrierView>(R.id.sportBankBannerLayoutContainer).run {
                                setViewCarrier(StatusActiveLayoutViewCarrier())
                            }
                            subject.setOnClickListener {
                                goToSportBank()
                            }
                        }
                        else -> {
                            subject.findViewById<CarrierView>(R.id.sportBankBannerLayoutContainer).run {
                                setViewCarrier(StatusNotActiveLayoutViewCarrier())
                            }
                            subject.setOnClickListener {
                                goToSportBank()
                            }
                        }
                    }
                }

                protected override fun onFailure(failure: GetSportBankStatusFailure) {
                    // Only these three failure kinds trigger a reaction; any other failure is
                    // ignored.
                    when (failure) {
                        is GetSportBankStatusFailure.NotAuthorized -> {
                            goToAuthorization()
                        }
                        is GetSportBankStatusFailure.ConnectionFailure -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is GetSportBankStatusFailure.ServerError -> {
                            // The server's own message text is shown as the toast.
                            Toast.makeText(
                                BaseApplication.instance,
                                failure.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        else -> {}
                    }
                }

                protected override fun onFinish() {
                    // Clears the reference when the job ends, so a later cancelAllTasks does not
                    // cancel a finished task.
                    getSportBankStatusTask = null
                }

            }
        )
    }

    private fun cancelAllTasks() {
        getSportBankStatusTask?.cancel()
        getSportBankStatusTask = null
    }

    protected abstract fun goToAuthorization()

    protected abstract fun goToSportBank()

    override fun onOpen(subject: View) {
    }

    /**
     * Stops the request and installs an empty click listener, so a closed banner no longer
     * navigates. super.onClose runs last.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.setOnClickListener {
        }
        super.onClose()
    }

}
