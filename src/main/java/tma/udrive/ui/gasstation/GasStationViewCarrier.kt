/*
 * Builds the gas-station partner screen. It inflates one layout and fills its logo, services link
 * and banners once, then loads the user's profile; a successful load picks the discount-card block
 * by the partner's code and builds the fuel-discount and other-discount blocks from the profile's
 * card category and service. Subclasses supply the partner, the API objects, the auth storage and
 * the authorization navigation, and the nested block carriers send their own authorization
 * requests back to goToAuthorization. The one mutable field is the running profile task: each load
 * replaces it, its onFinish clears it, and onClose cancels it. Pull-to-refresh reruns only the
 * profile-dependent part.
 */
package tma.udrive.ui.gasstation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.R
import tma.udrive.R.id as Id
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.services.UserService
import tma.udrive.ui.common.fishka.FishkaBlockViewCarrier
import tma.udrive.ui.gasstation.banners.BannerBlockVerticalViewCarrier
import tma.udrive.ui.gasstation.fuelprices.FuelPricesBlockState
import tma.udrive.ui.gasstation.fuelprices.FuelPricesBlockViewCarrier
import tma.udrive.ui.gasstation.klo.KloBlockViewCarrier
import tma.udrive.ui.gasstation.otherdiscounts.OtherDiscountsBlockViewCarrier
import tma.udrive.ui.gasstation.socar.SocarBlockViewCarrier
import tma.udrive.ui.gasstation.toka.TokaBlockViewCarrier
import tma.udrive.ui.gasstation.toka.lower.LowerTokaLayoutViewCarrier
import tma.udrive.ui.gasstation.wog.WogBlockViewCarrier
import tma.udrive.ui.services.ServicesActivity

/**
 * Extends the unit-state generative carrier, so the screen keeps no view state of its own beyond
 * the profile task reference, and every block is rebuilt from the partner and the latest profile
 * response.
 */
abstract class GasStationViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * The partner's logos, banners, code and discount lists decide which containers get a block
     * and which are closed.
     */
    protected abstract val gasStation: GasStationPartner

    protected abstract val androidImageApi: AndroidImageApi

    protected abstract val androidProfileApi: AndroidProfileApi

    protected abstract val androidPromoCodeApi: AndroidPromoCodeApi

    protected abstract val authStorage: AuthStorage

    /**
     * Most child blocks override their own goToAuthorization by calling this one, and the Fishka
     * block gets a reference to it, so the subclass's single implementation handles authorization
     * for the whole screen.
     */
    protected abstract fun goToAuthorization()
    /**
     * The layout inflated here must hold every id looked up below; most lookups use a safe call,
     * so a missing container is skipped rather than failing.
     */
    override fun initSubject() = inflateView(R.layout.gas_station)

    /**
     * initAll runs before the refresh listener is attached, and it already starts the first
     * profile load, so opening the screen loads data without a pull.
     */
    override fun onOpen(subject: View) {
        initAll()
        subject.findViewById<SwipeRefreshLayout>(Id.swipe_refresh).setOnRefreshListener {
            startRefreshAll()
            // The spinner is turned off right after the load is started, not when the response
            // arrives, so the indicator does not track the request.
            subject.findViewById<SwipeRefreshLayout>(Id.swipe_refresh).isRefreshing = false
        }
    }

    /**
     * Nulling the field after cancelling means a second call has nothing left to cancel.
     */
    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
    }

    /**
     * Cancels the profile load first, then closes only the discount-card and fuel-discount
     * containers before handing over to the base close.
     */
    override fun onClose() {
        cancelAllTasks()
         subject.findViewById<CarrierView>(Id.discountCardBlockContainer)?.close()
        subject.findViewById<CarrierView>(Id.fuelDiscountsBlockContainer)?.close()
        super.onClose()
    }

    /**
     * Set by each showDynamicValue call; it is null when there is no access token, after the job's
     * onFinish, or after cancelAllTasks.
     */
    private var getProfileTask: Task? = null

    /**
     * A refresh reloads the profile-dependent blocks only; the logo, banners and services link
     * stay as initAll set them.
     */
    private fun startRefreshAll() {
        showDynamicValue()
    }

    private fun initAll() {
        // The title logo takes priority, and the plain logo is used only when the title logo is
        // null.
        if(gasStation.displayTitleLogo!=null){
            subject.findViewById<ImageView>(Id.gasStationLogoView)?.setImageURI(gasStation.displayTitleLogo)
        }else{
            subject.findViewById<ImageView>(Id.gasStationLogoView)?.setImageURI(gasStation.displayLogo)
        }
        subject.findViewById<TextView>(Id.servicesCatalogTextView).setOnClickListener(   object : View.OnClickListener {
            override fun onClick(view: View) {
                val context: Context = subject.context
                // With the mode fixed to AddToCurrentTask, the new-task flag branch is skipped and
                // the services screen opens in the current task with an empty extras bundle.
                val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
                val intent = Intent(context, ServicesActivity::class.java)
                if (mode == StartActivityMode.StartInNewTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
                intent.putExtras(Bundle())
                context.startActivity(intent)
            }
        }
        )

        val banners = gasStation.banners

        // A null or empty banner list closes the banner container; otherwise a vertical banner
        // block is built on this carrier's image API and partner.
        if ((banners.isNullOrEmpty())) {
            subject.findViewById<CarrierView>(Id.bannerContainer)?.close()
        } else {
            subject.findViewById<CarrierView>(Id.bannerContainer)?.setViewCarrier(
                object : BannerBlockVerticalViewCarrier() {
                    override val imageApi: AndroidImageApi
                        get() = this@GasStationViewCarrier.androidImageApi
                    override val gasStation: GasStationPartner
                        get() = this@GasStationViewCarrier.gasStation

                    override fun goToAuthorization() {
                        this@GasStationViewCarrier.goToAuthorization()
                    }
                }
            )
        }
        // The profile-dependent blocks are filled last, after the static parts of the screen are
        // in place.
        showDynamicValue()
    }

    private fun showDynamicValue() {
        // The abstract properties are read once into locals, so the whole call uses the same
        // storage and API instances.
        val authStorage = authStorage
        val androidProfileApi = androidProfileApi
        val accessToken = authStorage.accessToken
         // Without an access token no request is made: a generic error toast is shown, the task
         // stays null and the existing blocks keep their content.
         getProfileTask = if (accessToken == null) {
            Toast.makeText(BaseApplication.instance, getResString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            null
        } else {
            // The job's input is built from the auth storage; its results come back only through
            // the callback below.
            androidProfileApi.getProfileJob
                .start(
                    input = GetProfileInput(authStorage),
                    object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {

                        // No block is changed on failure. Not-authorized and registration-needed
                        // show the same generic message, a connection failure has its own string,
                        // and a server error shows the message the server sent.
                        override fun onFailure(failure: GetProfileFailure) {
                            when (failure) {
                                is GetProfileFailure.NotAuthorized -> {
                                    Toast.makeText(BaseApplication.instance, getResString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                                }
                                 is GetProfileFailure.RegistrationNeeded -> {
                                    Toast.makeText(BaseApplication.instance, getResString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                                }
                                is GetProfileFailure.ConnectionFailure -> {
                                    Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
                                }
                                is GetProfileFailure.ServerError -> {
                                    Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
                                }


                            }

                        }

                        override fun onSuccess(output: GetProfileOutput) {

                            // The partner code picks the discount-card block and decides the lower
                            // container; for example "TOKA" puts a Toka block in the discount
                            // container and the lower Toka layout below it, while each other
                            // matched code closes the lower container.
                            when (gasStation.code) {
                                "KLO" -> {
                                    // When the profile has no promo-code issue limits, the KLO
                                    // block gets an empty map rather than null.
                                    subject.findViewById<CarrierView>(Id.discountCardBlockContainer)
                                        ?.setViewCarrier(
                                            object : KloBlockViewCarrier(
                                                promoCodeIssueLimits = output.promoCodeIssueLimits
                                                    ?: mapOf()
                                            ) {
                                                override val authStorage: AuthStorage
                                                    get() = this@GasStationViewCarrier.authStorage
                                                override val androidPromoCodeApi: AndroidPromoCodeApi
                                                    get() = this@GasStationViewCarrier.androidPromoCodeApi

                                                override fun goToAuthorization() {
                                                    this@GasStationViewCarrier.goToAuthorization()
                                                }
                                            }
                                        )
                                    subject.findViewById<CarrierView>(Id.lowerLayoutContainer)?.close()

                                }

                                "OKKO" -> {
                                    // Unlike the other blocks, the Fishka block is not subclassed;
                                    // it gets the partner code and a function reference for
                                    // authorization.
                                    subject.findViewById<CarrierView>(Id.discountCardBlockContainer)
                                        ?.setViewCarrier(
                                            FishkaBlockViewCarrier(
                                                gasStation.code,
                                                ::goToAuthorization
                                            )
                                        )
                                    subject.findViewById<CarrierView>(Id.lowerLayoutContainer)?.close()
                                }

                                "TOKA" -> {
                                    subject.findViewById<CarrierView>(Id.discountCardBlockContainer)
                                        ?.setViewCarrier(
                                            object : TokaBlockViewCarrier() {
                                                override fun goToAuthorization() {
                                                    this@GasStationViewCarrier.goToAuthorization()
                                                }
                                            }
                                        )
                                    // TOKA is the only code that fills the lower container.
                                    subject.findViewById<CarrierView>(Id.lowerLayoutContainer)
                                        ?.setViewCarrier(
                                            LowerTokaLayoutViewCarrier()
                                        )
                                }

                                "WOG" -> {
                                    subject.findViewById<CarrierView>(Id.discountCardBlockContainer)
                                        ?.setViewCarrier(
                                            object : WogBlockViewCarrier(gasStation.code) {
                                                override fun goToAuthorization() {
                                                    this@GasStationViewCarrier.goToAuthorization()
                                                }

                                            }
                                        )
                                    subject.findViewById<CarrierView>(Id.lowerLayoutContainer)
                                        ?.close()
                                }

                                "SOCAR" -> {
                                    subject.findViewById<CarrierView>(Id.discountCardBlockContainer)
                                        ?.setViewCarrier(
                                            object : SocarBlockViewCarrier(gasStation.code) {
                                                override fun goToAuthorization() {
                                                    this@GasStationViewCarrier.goToAuthorization()
                                                }

                                            }
                                        )
                                    subject.findViewById<CarrierView>(Id.lowerLayoutContainer)
                                        ?.close()
                                }

                                else -> {}
                            }


                            // Captured into locals so the anonymous blocks' getters return this
                            // response's values.
                            val profileCardCategory = output.cardCategory
                            val profileUserService = output.userService

                            // A null or empty fuel-discount list closes the container; otherwise
                            // the block gets the profile's service, which may be null, and card
                            // category.
                            if (gasStation.fuelDiscounts.isNullOrEmpty()) {
                                subject.findViewById<CarrierView>(Id.fuelDiscountsBlockContainer)
                                    ?.close()
                            } else {
                                subject.findViewById<CarrierView>(Id.fuelDiscountsBlockContainer)
                                    ?.setViewCarrier(
                                        viewCarrier = object : FuelPricesBlockViewCarrier() {
                                            override val gasStation: GasStationPartner
                                                get() = this@GasStationViewCarrier.gasStation
                                            override val userService: UserService?
                                                get() = profileUserService
                                            override val cardCategory: CardCategory
                                                get() = profileCardCategory

                                            override fun goToAuthorization() {
                                                this@GasStationViewCarrier.goToAuthorization()
                                            }
                                        },
                                        state = FuelPricesBlockState(false, null)
                                    )
                            }

                            // Other discounts follow the same rule: the container closes when the
                            // partner's list is null or empty.
                            if (gasStation.additionalDiscounts.isNullOrEmpty()) {
                                subject.findViewById<CarrierView>(Id.otherDiscountsBlockContainer)
                                    ?.close()
                            } else {
                                subject.findViewById<CarrierView>(Id.otherDiscountsBlockContainer)
                                    ?.setViewCarrier(viewCarrier = object :
                                        OtherDiscountsBlockViewCarrier() {
                                        override fun goToAuthorization() {
                                            this@GasStationViewCarrier.goToAuthorization()
                                        }

                                        override val cardCategory: CardCategory
                                            get() = profileCardCategory

                                        override val gasStation: GasStationPartner
                                            get() = this@GasStationViewCarrier.gasStation

                                    })
                            }
                        }

                        // Clearing the reference once the job ends leaves onClose nothing to
                        // cancel.
                        override fun onFinish() {
                            this@GasStationViewCarrier.getProfileTask = null
                        }
                    }
                )
        }
    }
}
