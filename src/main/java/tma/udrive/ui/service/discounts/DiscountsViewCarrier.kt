/*
 * Renders a DiscountState into the service discounts layout. It shows per-liter savings for
 * petrol, diesel and LPG, and a single charging figure that is the larger of the AC and DC
 * savings. It also shows the rides-count range and four percentage discounts, all looked up from
 * the card category. Each update rewrites these texts from the given state alone. A single
 * nullable task field is cancelled and cleared both on every update and when the carrier closes.
 */
package tma.udrive.ui.service.discounts

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.TextView

import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.Task
import ic.util.text.number.formatNumber

import java.math.BigDecimal
import java.util.Locale

import kotlin.Unit

import tma.udrive.R
import tma.udrive.model.fuel.FuelType
import tma.udrive.model.services.getCarProductsDiscountPercentage
import tma.udrive.model.services.getGymsDiscountPercentage
import tma.udrive.model.services.getProductsDiscountPercentage
import tma.udrive.model.services.getRidesCountRange
import tma.udrive.model.services.getTelephonyDiscountPercentage
import tma.udrive.ui.util.formatInt32Range

abstract class DiscountsViewCarrier : GenerativeViewCarrier.UnitTransition<DiscountState>() {

    /**
     * Pending task, if any; cancelAllTasks cancels it and resets the field to null.
     */
    private var getMaxSavingsTask: Task?

    init {
        getMaxSavingsTask = null
    }

    /**
     * Inflates service_discounts as the subject, and onUpdateState finds its child views by id on
     * every update.
     */
    override fun initSubject(): View = inflateView(R.layout.service_discounts)

    override fun onUpdateState(subject: View, state: DiscountState, transition: Unit?) {

        // Clears any held task first, so no task from an earlier state survives into this binding.
        cancelAllTasks()

        val ridesCountRange = getRidesCountRange(state.cardCategory)
        val carProductsDiscount = getCarProductsDiscountPercentage(state.cardCategory)
        val productsDiscount = getProductsDiscountPercentage(state.cardCategory)
        val gymDiscount = getGymsDiscountPercentage(state.cardCategory)
        val telephonyDiscount = getTelephonyDiscountPercentage(state.cardCategory)

        // Fuel types absent from the map fall back to zero, so they display as a zero amount
        // instead of failing.
        val gasolineMaxSavings = state.maxSavingsUah[FuelType.Petrol] ?: BigDecimal.ZERO
        val dieselMaxSavings = state.maxSavingsUah[FuelType.Diesel] ?: BigDecimal.ZERO
        val gasMaxSavings = state.maxSavingsUah[FuelType.LPG] ?: BigDecimal.ZERO
        val acMaxSavings = state.maxSavingsUah[FuelType.AC] ?: BigDecimal.ZERO
        val dcMaxSavings = state.maxSavingsUah[FuelType.DC] ?: BigDecimal.ZERO

        // Keeps one electricity figure, the larger of AC and DC. For AC 5.00 and DC 7.50 it picks
        // 7.50, and on a tie it takes the DC value, which is equal anyway.
        val electroMaxSavings = if (acMaxSavings > dcMaxSavings) {
            acMaxSavings
        } else {
            dcMaxSavings
        }

        subject.findViewById<TextView>(R.id.gasolineDiscountTextView).text =
            subject.context.resources.getString(
                R.string.priceInUahPerLiter,
                formatNumber(gasolineMaxSavings, "#0.00", Locale.getDefault(), ' ')
            )

        subject.findViewById<TextView>(R.id.dieselDiscountTextView).text =
            subject.context.resources.getString(
                R.string.priceInUahPerLiter,
                formatNumber(dieselMaxSavings, "#0.00", Locale.getDefault(), ' ')
            )

        subject.findViewById<TextView>(R.id.gasDiscountTextView).text =
            subject.context.resources.getString(
                R.string.priceInUahPerLiter,
                formatNumber(gasMaxSavings, "#0.00", Locale.getDefault(), ' ')
            )

        // When AC and DC are both missing from the map, this value is BigDecimal.ZERO and the
        // whole charging frame is hidden. While hidden, the electricity text keeps whatever it
        // showed before.
        if (electroMaxSavings == BigDecimal.ZERO) {
            subject.findViewById<FrameLayout>(R.id.electro_station_frame_layout).visibility =
                GONE
        } else {
            subject.findViewById<FrameLayout>(R.id.electro_station_frame_layout).visibility =
                VISIBLE
            subject.findViewById<TextView>(R.id.electricityDiscountTextView).text =
                subject.context.resources.getString(
                    R.string.priceInUahPerKilowattPerHour,
                    formatNumber(electroMaxSavings, "#0.00", Locale.getDefault(), ' ')
                )
        }

        // The rides-count range comes from the card category, not from the state's savings map.
        subject.findViewById<TextView>(R.id.ridesCountTextView).text =
            formatInt32Range(ridesCountRange)

        // Each percentage is inserted with toString into the same discountInPercentTo resource.
        subject.findViewById<TextView>(R.id.carProductsDiscountTextView).text =
            subject.context.resources.getString(
                R.string.discountInPercentTo,
                carProductsDiscount.toString()
            )

        subject.findViewById<TextView>(R.id.productsDiscountTextView).text =
            subject.context.resources.getString(
                R.string.discountInPercentTo,
                productsDiscount.toString()
            )

        subject.findViewById<TextView>(R.id.gymDiscountTextView).text =
            subject.context.resources.getString(
                R.string.discountInPercentTo,
                gymDiscount.toString()
            )

        subject.findViewById<TextView>(R.id.telephonyDiscountTextView).text =
            subject.context.resources.getString(
                R.string.discountInPercentTo,
                telephonyDiscount.toString()
            )
    }

    /**
     * With no task held, cancel is skipped and the field stays null.
     */
    private fun cancelAllTasks() {
        getMaxSavingsTask?.cancel()
        getMaxSavingsTask = null
    }

    /**
     * Cancels held work before the base class closes the carrier.
     */
    override fun onClose() {
        cancelAllTasks()
        super.onClose()
    }

}
