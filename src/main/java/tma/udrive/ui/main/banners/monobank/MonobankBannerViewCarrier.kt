/*
 * Shows the Monobank banner by fetching the user's card and cashback status, then filling an inner
 * container with a layout chosen from that result. Each state update cancels any pending status
 * request. If no access token is stored, it calls goToAuthorization instead of requesting.
 * Otherwise it starts the status job: success picks a child view carrier, and failures either
 * request authorization or show a toast. Tapping the banner calls goToMonobank, and closing
 * cancels the request and replaces the click listener with an empty one.
 */
package tma.udrive.ui.main.banners.monobank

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
import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.getstatus.GetMonobankStatusFailure
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput
import tma.udrive.io.monobank.udriveapi.UDriveAndroidMonobankApi
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.model.monobank.MonobankCashbackStatus

internal abstract class MonobankBannerViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * Supplied by the subclass. Its access token decides whether a request is made, and the
     * storage itself is passed as the job input.
     */
    protected abstract val authStorage: AuthStorage
    /**
     * Fixed to the UDrive implementation rather than supplied by the creator.
     */
    private val monobankApi: MonobankApi = UDriveAndroidMonobankApi

    override fun initSubject(): View = inflateView(R.layout.main_banners_monobank)

    /**
     * Current status request. It is null when none is running, or when an update skipped the
     * request for lack of a token.
     */
    private var getMonobankStatusTask: Task? = null

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        cancelAllTasks()
        // The when yields the task to store: either the started job, or null after redirecting to
        // authorization.
        getMonobankStatusTask = when {
            authStorage.accessToken != null -> {
                monobankApi.getStatusJob.start(
                    input = GetMonobankStatusInput(authStorage),
                    callback = object : JobCallbackWithFailure<GetMonobankStatusOutput, GetMonobankStatusFailure>() {
                        override fun onSuccess(output: GetMonobankStatusOutput) {
                            when {
                                // The active layout is used only when both card and cashback are
                                // Active. An Active card with non-active cashback falls through to
                                // the not-active layout.
                                output.cardStatus is MonobankCardStatus.Active && output.cashbackStatus is MonobankCashbackStatus.Active -> {
                                    subject.findViewById<CarrierView>(R.id.monobankBannerLayoutContainer)
                                        .setViewCarrier(object :
                                            StatusActiveLayoutViewCarrier() {
                                            // The when branch has already checked the type, so
                                            // this explicit cast cannot fail.
                                            override val selectedCashbackCategory: MonobankCashbackCategory =
                                                (output.cardStatus as MonobankCardStatus.Active).cashbackCategory

                                            override fun goToAuthorization() {
                                                // The qualified call forwards to the outer carrier's
                                                // navigation, not to the inner object's own
                                                // goToAuthorization being defined.
                                                this@MonobankBannerViewCarrier.goToAuthorization()
                                            }
                                        })
                                }

                                // A suspended card reuses the active layout with its own cashback
                                // category, whatever the cashback status is.
                                output.cardStatus is MonobankCardStatus.Suspended -> {
                                    subject.findViewById<CarrierView>(R.id.monobankBannerLayoutContainer)
                                        .setViewCarrier(object :
                                            StatusActiveLayoutViewCarrier() {
                                            override val selectedCashbackCategory: MonobankCashbackCategory =
                                                (output.cardStatus as MonobankCardStatus.Suspended).cashbackCategory

                                            override fun goToAuthorization() {
                                                this@MonobankBannerViewCarrier.goToAuthorization()
                                            }
                                        })
                                }

                                else -> {
                                    subject.findViewById<CarrierView>(R.id.monobankBannerLayoutContainer)
                                        .setViewCarrier(StatusNotActiveLayoutViewCarrier())
                                }
                            }
                        }

                        // NotAuthorized redirects to authorization. Connection and server failures
                        // show a long toast, and the server toast carries the failure's message.
                        override fun onFailure(failure: GetMonobankStatusFailure) {
                            when (failure) {
                                is GetMonobankStatusFailure.NotAuthorized -> goToAuthorization()
                                is GetMonobankStatusFailure.ConnectionFailure -> {
                                    (BaseApplication.instance).apply {
                                        Toast.makeText(
                                            /* context = */   this,
                                            /* text = */      getResString(R.string.connectionFailure),
                                            /* duration = */  Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                }

                                is GetMonobankStatusFailure.ServerError -> {
                                    (BaseApplication.instance).apply {
                                        Toast.makeText(
                                            /* context = */   this,
                                            /* text = */      failure.message,
                                            /* duration = */  Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                }
                            }
                        }

                        override fun onFinish() {
                            getMonobankStatusTask = null
                        }
                    },
                )
            }

            else -> {
                goToAuthorization()
                null
            }
        }
    }

    protected abstract fun goToAuthorization()

    private fun cancelAllTasks() {
        getMonobankStatusTask?.cancel()
        getMonobankStatusTask = null
    }

    override fun onClose() {
        cancelAllTasks()
        // Replacing the listener with an empty lambda drops the reference to goToMonobank that has
        // been held since onOpen.
        subject.setOnClickListener {}
        super.onClose()
    }

    override fun onOpen(subject: View) {
        subject.setOnClickListener {
            goToMonobank()
        }
    }

    protected abstract fun goToMonobank()
}
