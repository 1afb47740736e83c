/*
 * Fills the active Monobank banner with the user's cashback percentage and monthly limit from the
 * profile, and marks which cashback category is selected. Each state update cancels any running
 * profile request. It then either starts the profile job, when an access token is stored, or calls
 * goToAuthorization. In both cases it immediately sets the category sections and radio icons from
 * selectedCashbackCategory. The profile callback later overwrites the two text views, and its
 * failures redirect to authorization or show a toast. Closing cancels the pending request.
 */
package tma.udrive.ui.main.banners.monobank

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.model.monobank.MonobankCashbackCategory

abstract class StatusActiveLayoutViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * Set by the creator. It decides which category section is shown, independent of the profile
     * response.
     */
    protected abstract val selectedCashbackCategory: MonobankCashbackCategory
    /**
     * Both dependencies are fixed singletons, unlike the outer banner, whose auth storage is
     * supplied by its creator.
     */
    private val authStorage: AuthStorage get() = AndroidAuthStorage
    private val profileApi: AndroidProfileApi get() = UDriveAndroidProfileApi

    override fun initSubject(): View = inflateView(R.layout.main_banners_monobank_active)

    /**
     * Pending profile request. It is null when idle or when no token was available.
     */
    private var getProfileTask: Task? = null

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        cancelAllTasks()
        // The when yields the task to keep: either the started job, or null after redirecting to
        // authorization.
        getProfileTask = when {
            authStorage.accessToken != null -> {
                profileApi.getProfileJob.start(
                    input = GetProfileInput(authStorage),
                    callback = object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {
                        override fun onSuccess(output: GetProfileOutput) {
                            // Values are shown in their raw toString form with no unit added. The
                            // text views keep their layout text until this runs.
                            subject.findViewById<TextView>(R.id.cashbackPercentageTextView).text =
                                output.cardCategory.cashbackPercentage.toString()
                            subject.findViewById<TextView>(R.id.cashbackLimitTextView).text =
                                output.cardCategory.cashbackCommonMonthLimitUah.toString()
                        }

                        override fun onFailure(failure: GetProfileFailure) {
                            when (failure) {
                                is GetProfileFailure.NotAuthorized, is GetProfileFailure.RegistrationNeeded -> goToAuthorization()
                                is GetProfileFailure.ConnectionFailure -> {
                                    (BaseApplication.instance).apply {
                                        Toast.makeText(
                                            /* context = */   this,
                                            /* text = */      getResString(R.string.connectionFailure),
                                            /* duration = */  Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                }

                                is GetProfileFailure.ServerError -> {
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
                            getProfileTask = null
                        }
                    },
                )
            }

            else -> {
                goToAuthorization()
                null
            }
        }

        // This runs on every update right after the request is started, so the category display
        // does not wait for the profile response.
        when (selectedCashbackCategory) {
            // For car and fuel, show its section, hide the products section and mark its radio
            // icon as selected.
            MonobankCashbackCategory.CarAndFuel -> {
                subject.findViewById<LinearLayout>(R.id.products_category_cash_back_linear_layout).visibility = View.GONE
                subject.findViewById<LinearLayout>(R.id.card_and_gas_category_cash_back_linear_layout).visibility = View.VISIBLE
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton)
                    .setImageResource(R.drawable.icon_radiobutton_selected_24dp)
                subject.findViewById<ImageView>(R.id.productsRadioButton)
                    .setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
            }

            // The products case mirrors the branch above, swapping which section and icon are
            // active.
            MonobankCashbackCategory.Products -> {
                subject.findViewById<LinearLayout>(R.id.products_category_cash_back_linear_layout).visibility = View.VISIBLE
                subject.findViewById<LinearLayout>(R.id.card_and_gas_category_cash_back_linear_layout).visibility = View.GONE
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton)
                    .setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
                subject.findViewById<ImageView>(R.id.productsRadioButton)
                    .setImageResource(R.drawable.icon_radiobutton_selected_24dp)
            }
        }
    }

    protected abstract fun goToAuthorization()

    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
    }

    /**
     * No click listener is set in this carrier, so closing only cancels the request.
     */
    override fun onClose() {
        cancelAllTasks()
        super.onClose()
    }
}
