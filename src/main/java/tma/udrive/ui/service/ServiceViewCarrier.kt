/*
 * Shows a service screen where a loyalty card category and a gas station partner decide which fuel
 * discounts are displayed. When the state has no category, onUpdateState loads the profile,
 * reveals and fills the category selector, then writes the fetched category back into the state.
 * Once a category is present, it builds a fuel-to-discount map for the chosen station and hands it
 * to a nested discounts carrier. Running tasks are held in fields and cancelled at the start of
 * every update and on close.
 */
package tma.udrive.ui.service

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.Task
import ic.design.task.ext.start
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.fuel.FuelType
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.ui.common.categoryselector.CardCategorySelectorView
import tma.udrive.ui.service.discounts.DiscountState
import tma.udrive.ui.service.discounts.DiscountsViewCarrier
import tma.udrive.ui.service.discounts.DiscountsViewCarrierConstructor
import tma.udrive.ui.service.partners.PartnersAdapter
import java.math.BigDecimal

/**
 * Subclasses decide what happens when there is no usable session; the state pairs a card category
 * with a gas station.
 */
abstract class ServiceViewCarrier : GenerativeViewCarrier.UnitTransition<ServiceState>() {

    /**
     * One instance is reused for every discounts refresh, and updateDiscounts hands it to the
     * container together with a fresh DiscountState.
     */
    private val carrier: DiscountsViewCarrier =
        DiscountsViewCarrierConstructor()

    private var getDiscountsTask: Task? = null

    /**
     * These getters return the singletons on each access instead of storing them.
     */
    private val authStorage: AuthStorage get() = AndroidAuthStorage
    private val profileApi: AndroidProfileApi get() = UDriveAndroidProfileApi

    /**
     * Holds the running profile request; onFinish clears it and cancelAllTasks cancels it.
     */
    private var getProfileTask: Task? = null

    /**
     * Called when there is no access token, or when the profile request fails as not authorized or
     * as needing registration.
     */
    protected abstract fun onNotAuthorized()


    override fun initSubject() = inflateView(R.layout.service).apply {

        findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView).apply {
            // Stays hidden until a profile loads successfully in onUpdateState.
            setVisibility(View.GONE)
            setOnSelectedCategoryChangedAction { _, byUser ->
                if (byUser) {
                    // Re-applies the current state after the user picks a category
                    state = ServiceState(state.cardCategory, state.gasStation)
                }
            }
        }

        (findViewById(R.id.partners_icons_recycler_view) as RecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TextView>(R.id.becomeBoltDriverTextView).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://bolt.eu/en/")
            ContextCompat.startActivity(context, intent, null)
        }

        findViewById<RecyclerView>(R.id.partners_icons_recycler_view).adapter = PartnersAdapter(
            LegacyPartnerRepository.INSTANCE.gasStationsByServiceName.values.toTypedArray(),
            object : PartnersAdapter.OnItemClickListener {
                override fun onClick(gasStation: GasStationPartner) {
                    // Keeps the current category and replaces only the station, so the discounts
                    // are rebuilt for the tapped partner.
                    state = ServiceState(state.cardCategory, gasStation)
                }
            }
        )
    }

    @Suppress("LongMethod")
    override fun onUpdateState(view: View, state: ServiceState, transition: Unit?) {
        // Requests started for an earlier state are stopped first, so a late callback cannot
        // overwrite the screen for this one.
        cancelAllTasks()

        val cardCategory = state.cardCategory
        // A null category means the profile has not supplied one yet, so discounts wait until the
        // selector is filled from the server.
        if (cardCategory == null) {
            val accessToken = authStorage.accessToken
            // With no token, no request is started and the task field stays null.
            getProfileTask = if (accessToken == null) {
                onNotAuthorized()
                null
            } else {
                // On success the selector shows the profile's category as both actual and
                // selected, becomes interactive, and the category is stored in state, so the next
                // update takes the discounts branch. On failure the state is left unchanged: auth
                // and registration errors go to onNotAuthorized, and connection or server errors
                // only show a toast.
                profileApi.getProfileJob.start(
                    input = GetProfileInput(authStorage),
                    onSuccess = {
                        view.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)
                            .setVisibility(View.VISIBLE)
                        changeCarType(view)
                        view.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)
                            .setActualCardCategory(it.cardCategory)
                        view.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)
                            .setSelectedCardCategory(
                                it.cardCategory,
                                false
                            )
                        view.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView)
                            .setInteractionEnabled(true)
                        view.findViewById<TextView>(R.id.boltLoyaltyCategoryTextView).apply {
                            // Fills the loyaltyCategory resource label with the category's
                            // toString.
                            text =
                                view.context.resources.getString(
                                    R.string.loyaltyCategory,
                                    it.cardCategory.toString()
                                )
                        }
                        this.state = ServiceState(it.cardCategory, this.state.gasStation)
                    },
                    onFailure = { getProfileFailure ->
                        when (getProfileFailure) {
                            is GetProfileFailure.NotAuthorized -> onNotAuthorized()
                            is GetProfileFailure.RegistrationNeeded -> onNotAuthorized()
                            is GetProfileFailure.ConnectionFailure -> {
                                // TODO: Do not show Toast but set error info to State
                                Toast.makeText(
                                    BaseApplication.instance,
                                    getResString(R.string.connectionFailure),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            is GetProfileFailure.ServerError -> {
                                // TODO: Do not show Toast but set error info to State
                                Toast.makeText(
                                    BaseApplication.instance,
                                    getProfileFailure.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                    },

                    onFinish = { getProfileTask = null },
                )

            }
        } else {
            // The category is already known, so no network call is made and discounts come from
            // the station's own data.
            updateDiscounts(cardCategory, state.gasStation)
        }
    }

    /**
     * The category is read from the selector's current pick rather than from the stored state,
     * while the station comes from the base snapshot.
     */
    override fun snapshotState(): ServiceState =
        ServiceState(
            (
                subject.findViewById(R.id.cardCategorySelectorView) as CardCategorySelectorView
                ).selectedCardCategory,
            super.snapshotState().gasStation
        )

    private fun updateDiscounts(cardCategory: CardCategory, gasStation: GasStationPartner) {
        // Entries are sorted by fuel type name, then by this category's total discount, and
        // associate keeps the last entry per key. So duplicates resolve to the largest discount:
        // Petrol 3 and Petrol 5 give Petrol to 5. A missing fuel type counts as Petrol and a
        // missing discount as zero. Null names sort first, so real Petrol entries override them. A
        // station without discounts yields an empty map.
        val modelDiscounts =
            gasStation.fuelDiscounts
                ?.sortedWith(
                    compareBy(
                        { it.fuelType?.name },
                        { it.discountByCategory(cardCategory)?.totalDiscount }
                    )
                )
                ?.associate { (it.fuelType ?: FuelType.Petrol) to (it.discountByCategory(cardCategory)?.totalDiscount ?: BigDecimal.ZERO) }
                ?: emptyMap()
        // TODO: Switch to getDiscountsJob request if currently selected card category
        // differs from stored in model
        subject.findViewById<CarrierView>(R.id.discountsContainer).setViewCarrier(
            carrier,
            DiscountState(
                modelDiscounts,
                subject.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView).selectedCardCategory
            )
        )
    }

    /**
     * Applies the fixed car drawable and accent colour to the selector; it is called only after a
     * profile loads.
     */
    private fun changeCarType(subject: View) {
        subject.findViewById<CardCategorySelectorView>(R.id.cardCategorySelectorView).apply {
            setCarImage(
                ResourcesCompat.getDrawable(
                    subject.context.resources,
                    R.drawable.car_bolt_color, null
                )
            )

            setBottomViewColor(
                ResourcesCompat.getColor(
                    subject.context.resources,
                    R.color.bolt_green_color, null
                )
            )

        }
    }

    /**
     * Can run any number of times, because each field is nulled after its task is cancelled.
     */
    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
        getDiscountsTask?.cancel()
        getDiscountsTask = null

    }

    /**
     * Stops pending requests before the base close, so their callbacks are not left running after
     * the carrier closes.
     */
    override fun onClose() {
        cancelAllTasks()
        super.onClose()
    }
}
