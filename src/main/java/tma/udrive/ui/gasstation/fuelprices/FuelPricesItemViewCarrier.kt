/*
 * Binds one gas-station fuel discount to a price row. onUpdateState first picks a logo from the
 * fuel code and chooses per-kWh or per-liter units from the fuel type. It then derives the
 * discount, bonus and final price for the carrier's card category, and shows or hides the discount
 * and bonus rows. Last, it passes the three amounts to setupValueAnimation, which counts each text
 * view up from zero and writes the exact formatted value when that animator ends. The card
 * category and cashback mode come from two abstract properties that a subclass must supply.
 */
package tma.udrive.ui.gasstation.fuelprices

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.util.text.number.formatNumber
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.util.Locale
import kotlinx.android.synthetic.main.gas_station_fuel_prices_item.view.*
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.fuel.FuelType
import tma.udrive.model.partners.gasstation.GasStationPartnerFuelDiscount

/**
 * A view carrier for GasStationPartnerFuelDiscount items with a Unit transition, so onUpdateState
 * receives no transition data.
 */
abstract class FuelPricesItemViewCarrier: GenerativeViewCarrier.UnitTransition<GasStationPartnerFuelDiscount>() {

    /**
     * The subject view comes from the item layout, and the synthetic view properties used below
     * look their views up inside it.
     */
    override fun initSubject() = inflateView(R.layout.gas_station_fuel_prices_item)

    override fun onUpdateState(subject: View, state: GasStationPartnerFuelDiscount, transition: Unit?) {

        // Any code not listed in resolveFuelLogo, or a null code, gives a transparent color
        // resource, so the image shows nothing.
        val logo = state.code.resolveFuelLogo()
        subject.fuelLogoImageView.setImageResource(logo)

        // AC and DC fuel types show the lightning marks and use the per-kWh unit string. Every
        // other fuel type hides the marks and uses the per-liter unit string.
        val unitsText = when(state.fuelType) {
            FuelType.AC, FuelType.DC -> {
                // The safe calls leave these views untouched in any layout variant that lacks
                // them.
                subject.oldPriceUnitLightning?.visibility = View.VISIBLE
                subject.discountUnitLightning?.visibility = View.VISIBLE
                subject.cashbackUnitLightning?.visibility = View.VISIBLE
                subject.priceAfterAllSavingsUnitLightning?.visibility = View.VISIBLE
                getResString(R.string.uahPerKwH)
            }
            else -> {
                subject.oldPriceUnitLightning?.visibility = View.GONE
                subject.discountUnitLightning?.visibility = View.GONE
                subject.cashbackUnitLightning?.visibility = View.GONE
                subject.priceAfterAllSavingsUnitLightning?.visibility = View.GONE
                getResString(R.string.uahPerLiter)
            }
        }
        // One unit string is written to all four price rows, so the units always agree across the
        // row.
        subject.oldPriceUnitsTextView?.text = unitsText

        subject.discountUnitsTextView?.text = unitsText

        subject.cashbackUnitsTextView?.text = unitsText

        subject.priceAfterAllSavingsUnitsTextView?.text = unitsText

        // A missing discount for this card category makes the savings below fall back to zero and
        // the final price the full price.
        val discount = state.discountByCategory(cardCategory)

        // The cashback value only counts when cashback is enabled, and it falls back to zero when
        // there is no discount.
        val cashbackUah = (if (isCashbackEnabled) discount?.cashBackAmount else null) ?: ZERO

        // When there is no discount, the final price is the full price. With cashback enabled it
        // is finalAmount; otherwise cashback is added back. For example, finalAmount 50.00 with
        // cashBackAmount 2.00 gives 50.00 when enabled and 52.00 when disabled.
        val priceAfterAllSavings = (
            if (discount == null) {
                state.price
            } else if (isCashbackEnabled) {
                discount?.finalAmount
            } else {
                (discount?.finalAmount ?: ZERO).plus(
                    discount?.cashBackAmount ?: ZERO
                )
            }
        )

        // The full price is shown at once, without animation, with two decimals and a space as the
        // grouping character.
        subject.oldPriceUahTextView?.text = formatNumber(state.price, "#0.00", Locale.getDefault(), ' ')

        val discountAmount = discount?.discountAmount ?: ZERO
        val bonusAmount = discount?.bonusAmount ?: ZERO

        // compareTo is used here because BigDecimal equals also compares scale, so 0.00 would not
        // equal ZERO.
        if (discountAmount.compareTo(ZERO) == 0) {
            subject.discontWrap.visibility = View.GONE
        } else {
            subject.discontWrap.visibility = View.VISIBLE
        }

        // A zero bonus forces the discount row visible, so at least one of the two rows is always
        // shown.
        if (bonusAmount.compareTo(ZERO) == 0) {
            subject.bonusWrap.visibility = View.GONE
            subject.discontWrap.visibility = View.VISIBLE
        } else  {
            subject.bonusWrap.visibility = View.VISIBLE
        }

        // The bonus amount, not the cashback value, is what the cashback text view animates to. A
        // null final price animates to zero.
        setupValueAnimation(
            discountUah = discountAmount,
            cashBackUah = bonusAmount,
            priceAfterAllSavingsUah = priceAfterAllSavings ?: ZERO,
            discountUahTextView = subject.discountUahTextView,
            cashbackUahTextView = subject.cashbackUahTextView,
            priceAfterAllSavingsUahTextView = subject.priceAfterAllSavingsUahTextView
        )
    }

    /**
     * Builds three independent animators, one per text view, that share a single evaluator and
     * start together.
     */
    private fun setupValueAnimation(discountUah: BigDecimal, cashBackUah: BigDecimal, priceAfterAllSavingsUah: BigDecimal, discountUahTextView: TextView, cashbackUahTextView: TextView, priceAfterAllSavingsUahTextView: TextView) {
        val discountAnimator = ValueAnimator()
        val cashbackAnimator = ValueAnimator()
        val priceAfterAllSavingsAnimator = ValueAnimator()

        // A linear interpolation between doubles. For example, fraction 0.5 from 0.0 to 10.0 gives
        // 5.0.
        val typeEvaluator = TypeEvaluator<Double> { fraction, startValue, endValue ->
            startValue + fraction * (endValue - startValue)
        }

        discountAnimator.setObjectValues(0.0, discountUah.toDouble())
        discountAnimator.setEvaluator(typeEvaluator)
        discountAnimator.addUpdateListener {
            // While the count runs, the frames show two decimals via String.format.
            discountUahTextView.text = "%.2f".format(it.animatedValue)

            it.duration = 600
        }
        discountAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // When the animator ends, the frame text is replaced by formatNumber, so the
                // resting value matches the old price's format and has BigDecimal precision.
                discountUahTextView.text = formatNumber(discountUah, "#0.00", Locale.getDefault(), ' ')
            }
        })

        cashbackAnimator.setObjectValues(0.0, cashBackUah.toDouble())
        cashbackAnimator.setEvaluator(typeEvaluator)
        cashbackAnimator.addUpdateListener {
            cashbackUahTextView.text = "%.2f".format(it.animatedValue)

            it.duration = 600
        }
        cashbackAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                cashbackUahTextView.text = formatNumber(cashBackUah, "#0.00", Locale.getDefault(), ' ')
            }
        })

        priceAfterAllSavingsAnimator.setObjectValues(0.0, priceAfterAllSavingsUah.toDouble())
        priceAfterAllSavingsAnimator.setEvaluator(typeEvaluator)
        priceAfterAllSavingsAnimator.addUpdateListener {
            priceAfterAllSavingsUahTextView.text = "%.2f".format(it.animatedValue)

            it.duration = 600
        }
        priceAfterAllSavingsAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                priceAfterAllSavingsUahTextView.text = formatNumber(priceAfterAllSavingsUah, "#0.00", Locale.getDefault(), ' ')
            }
        })

        // The three animators start back to back, so the three values count up side by side.
        discountAnimator.start()
        cashbackAnimator.start()
        priceAfterAllSavingsAnimator.start()
    }

    /**
     * Maps a partner fuel code to its drawable. Some codes share one drawable, such as the two WOG
     * LPG codes.
     */
    private fun String?.resolveFuelLogo(): Int {
        return when(this) {
            "klo-f100" -> R.drawable.ic_klo_fuel_f_100
            "klo-fuel-ventus-diesel", "klo-fuel-vemus-diesel" -> R.drawable.ic_klo_fuel_ventus_diesel
            "klo-fuel-euro-diesel" -> R.drawable.ic_klo_fuel_euro_diesel
            "klo-fuel-euro-95" -> R.drawable.ic_klo_fuel_euro_95
            "klo-fuel-ventus-95", "klo-fuel-venus-95" -> R.drawable.ic_klo_fuel_ventus_95
            "klo-fuel-gas-lpg" -> R.drawable.ic_klo_fuel_gas_lpg
            "klo-fuel-shebel-92" -> R.drawable.ic_klo_fuel_shebel_92
            "klo-fuel-shebel-95" -> R.drawable.ic_klo_fuel_shebel_95
            "glusco-a92" -> R.drawable.ic_glusco_fuel_92
            "glusco-a95" -> R.drawable.ic_glusco_fuel_95
            "glusco-a95_proton" -> R.drawable.ic_glusco_fuel_95_maxx
            "glusco-dp" -> R.drawable.ic_glusco_fuel_diesel
            "glusco-dp_proton" -> R.drawable.ic_glusco_fuel_diesel_maxx
            "glusco-lpg" -> R.drawable.ic_glusco_fuel_lpg
            "socar-fuel-95" -> R.drawable.ic_socar_fuel_95
            "socar-fuel-92" -> R.drawable.ic_socar_fuel_92
            "socar-fuel-adblue" -> R.drawable.ic_socar_fuel_adblue
            "socar-fuel-lpg" -> R.drawable.ic_socar_fuel_lpg
            "socar-fuel-nano-diesel" -> R.drawable.ic_socar_fuel_nanodp
            "socar-fuel-nano-95" -> R.drawable.ic_socar_fuel_nano95
            "socar-fuel-nano-98" -> R.drawable.ic_socar_fuel_nano98
            "socar-fuel-nano-extro-diesel" -> R.drawable.ic_socar_fuel_diesel
            "wog-fuel-eko-95" -> R.drawable.ic_wog_95_eko
            "wog-fuel-95" -> R.drawable.ic_wog_95e
            "wog-fuel-92" -> R.drawable.ic_wog_92e
            "wog-fuel-diesel", "wog-fuel-mustang-diesel" -> R.drawable.ic_wog_dpe
            "wog-fuel-mustang-100" -> R.drawable.ic_wog_100m
            "wog-fuel-mustang-92" -> R.drawable.ic_wog_92e
            "wog-fuel-mustang-95" -> R.drawable.ic_wog_95m
            "wog-fuel-mustang-diesel+" -> R.drawable.ic_wog_dpm_
            "wog-fuel-mustang-lpg", "wog-fuel-lpg" -> R.drawable.ic_wog_gas
            "fplus-fpus_a92" -> R.drawable.f_fuel_92
            "fplus-fpus_a95" -> R.drawable.f_fuel_95
            "fplus-fpus_a98" -> R.drawable.f_fuel_98
            "fplus-fpus_a95_proton" -> R.drawable.f_fuel_95_maxx
            "fplus-fpus_dp" -> R.drawable.f_fuel_dp
            "fplus-fpus_lpg" -> R.drawable.f_fuel_lpg
            "fplus-fpus_dp_proton" -> R.drawable.f_fuel_dp_maxx
            "okko-a92_euro" -> R.drawable.ic_okko_fuel_a92_euro
            "okko-a95_euro" -> R.drawable.ic_okko_fuel_a95_euro
            "okko-dp_euro" -> R.drawable.ic_okko_fuel_diesel_euro
            "okko-gas" -> R.drawable.ic_okko_fuel_gas
            "okko-dp_pulls" -> R.drawable.ic_okko_fuel_pulls_diesel
            "okko-a95_pulls" -> R.drawable.ic_okko_fuel_pulls_95
            "toka-ac_type_1" -> R.drawable.fuel_type_type_1
            "toka-ac_type_2" -> R.drawable.fuel_type_type_2
            "toka-dc_type_chademo" -> R.drawable.fuel_type_chademo
            "toka-dc_type_ccs2" -> R.drawable.fuel_type_ccs2
            "toka-dc_type_ccs1" -> R.drawable.fuel_type_ccs1
            else -> R.color.transparent
        }
    }

    /**
     * The card category used to select the discount from the state.
     */
    protected abstract val cardCategory: CardCategory
    /**
     * Chooses whether the final price includes the cashback deduction.
     */
    protected abstract val isCashbackEnabled: Boolean

}
