/*
 * Renders the not-active step of the Monobank flow, where the user picks a cashback category and
 * then activates. Tapping a category row replaces `state` with a new NotActive that keeps the
 * current cardStatus. onUpdateState redraws the radio images from the selected category and
 * switches between a start-info block and a detailed block by card category. For categories A–D it
 * also animates the limit and percentage texts from whatever number they show toward the
 * category's values. The activate and info buttons hand off to the abstract goNext and
 * openInfoDialog, which the factory function in NotActiveViewCarrierConstructors supplies from
 * lambdas.
 */
package tma.udrive.ui.monobank.flow.notactive

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton

import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.ui.monobank.flow.MonobankFlowState

abstract class NotActiveViewCarrier :
    GenerativeViewCarrier.UnitTransition<MonobankFlowState.NotActive>() {

    /**
     * Runs only from the activate button, after both radio images have been made non-clickable.
     */
    protected abstract fun goNext()

    protected abstract fun openInfoDialog(cashBackCategory: MonobankCashbackCategory)

    /**
     * The listeners read `state` when clicked, not when inflated, so each new NotActive copies the
     * cardStatus current at tap time.
     */
    override fun initSubject(): View = inflateView(R.layout.monobank_flow_not_active).apply {

        findViewById<LinearLayout>(R.id.card_and_gas_category_cash_back_linear_layout).setOnClickListener {
            // Only the selected category changes; cardStatus is carried over unchanged.
            state = MonobankFlowState.NotActive(MonobankCashbackCategory.CarAndFuel, state.cardStatus)
        }

        findViewById<LinearLayout>(R.id.products_category_cash_back_linear_layout).setOnClickListener {
            state = MonobankFlowState.NotActive(MonobankCashbackCategory.Products, state.cardStatus)
        }

        findViewById<TextView>(R.id.activateButton).setOnClickListener {
            // Both radio images are made non-clickable before goNext runs, the same thing
            // onUpdateState does on every update.
            findViewById<ImageView>(R.id.carAndGasRadioButton).isClickable = false
            findViewById<ImageView>(R.id.productsRadioButton).isClickable = false
            this@NotActiveViewCarrier.goNext()
        }

        findViewById<AppCompatImageButton>(R.id.products_info_dialog_image_button).setOnClickListener {
            this@NotActiveViewCarrier.openInfoDialog(MonobankCashbackCategory.Products)
        }

        findViewById<AppCompatImageButton>(R.id.gas_info_dialog_image_button).setOnClickListener {
            this@NotActiveViewCarrier.openInfoDialog(MonobankCashbackCategory.CarAndFuel)
        }

    }

    override fun onUpdateState(
        subject: View,
        state: MonobankFlowState.NotActive,
        transition: Unit?,
    ) {

        // Reset on every update, so the radio images stay non-clickable whatever state arrives.
        subject.findViewById<ImageView>(R.id.carAndGasRadioButton).isClickable = false
        subject.findViewById<ImageView>(R.id.productsRadioButton).isClickable = false

        // Both categories are covered. The chosen one gets the selected drawable and the other
        // gets the unselected one, so exactly one looks selected.
        when (state.selectedCategory) {
            MonobankCashbackCategory.CarAndFuel -> {
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton).apply {
                    setImageResource(R.drawable.icon_radiobutton_selected_24dp)
                }
                subject.findViewById<ImageView>(R.id.productsRadioButton).apply {
                    setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
                }
            }

            MonobankCashbackCategory.Products -> {
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton).apply {
                    setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
                }
                subject.findViewById<ImageView>(R.id.productsRadioButton).apply {
                    setImageResource(R.drawable.icon_radiobutton_selected_24dp)
                }
            }
        }

        // Start only switches the visible block. A–D share one path: read that category's
        // percentage and monthly limit, animate both texts toward them, then show the detailed
        // block.
        when (state.cardCategory) {
            CardCategory.Start -> {
                changeViewVisibility(subject, state.cardCategory)
            }
            CardCategory.A -> {
                val cashBackPercent = state.cardCategory.cashbackPercentage
                val cashBackCurrency = state.cardCategory.cashbackCommonMonthLimitUah

                val cashBackLimitTextView = subject.findViewById<TextView>(R.id.cashbackLimitTextView)
                val cashBackPercentageTextView = subject.findViewById<TextView>(R.id.cashbackPercentageTextView)

                setupValuesAnimations(
                    cashBackPercent = cashBackPercent,
                    cashBackCurrency = cashBackCurrency,
                    cashBackLimitTextView = cashBackLimitTextView,
                    cashBackPercentageTextView = cashBackPercentageTextView
                )

                changeViewVisibility(subject, state.cardCategory)
            }
            CardCategory.B -> {
                val cashBackPercent = state.cardCategory.cashbackPercentage
                val cashBackCurrency = state.cardCategory.cashbackCommonMonthLimitUah

                val cashBackLimitTextView = subject.findViewById<TextView>(R.id.cashbackLimitTextView)
                val cashBackPercentageTextView = subject.findViewById<TextView>(R.id.cashbackPercentageTextView)

                setupValuesAnimations(
                    cashBackPercent = cashBackPercent,
                    cashBackCurrency = cashBackCurrency,
                    cashBackLimitTextView = cashBackLimitTextView,
                    cashBackPercentageTextView = cashBackPercentageTextView
                )

                changeViewVisibility(subject, state.cardCategory)
            }
            CardCategory.C -> {
                val cashBackPercent = state.cardCategory.cashbackPercentage
                val cashBackCurrency = state.cardCategory.cashbackCommonMonthLimitUah

                val cashBackLimitTextView = subject.findViewById<TextView>(R.id.cashbackLimitTextView)
                val cashBackPercentageTextView = subject.findViewById<TextView>(R.id.cashbackPercentageTextView)

                setupValuesAnimations(
                    cashBackPercent = cashBackPercent,
                    cashBackCurrency = cashBackCurrency,
                    cashBackLimitTextView = cashBackLimitTextView,
                    cashBackPercentageTextView = cashBackPercentageTextView
                )

                changeViewVisibility(subject, state.cardCategory)
            }
            CardCategory.D -> {
                val cashBackPercent = state.cardCategory.cashbackPercentage
                val cashBackCurrency = state.cardCategory.cashbackCommonMonthLimitUah

                val cashBackLimitTextView = subject.findViewById<TextView>(R.id.cashbackLimitTextView)
                val cashBackPercentageTextView = subject.findViewById<TextView>(R.id.cashbackPercentageTextView)

                setupValuesAnimations(
                    cashBackPercent = cashBackPercent,
                    cashBackCurrency = cashBackCurrency,
                    cashBackLimitTextView = cashBackLimitTextView,
                    cashBackPercentageTextView = cashBackPercentageTextView
                )

                changeViewVisibility(subject, state.cardCategory)
            }
        }

    }

    /**
     * Each call builds two new animators. The start value is parsed from the text currently shown,
     * so a later update animates from the last displayed number instead of from zero.
     */
    private fun setupValuesAnimations(
        cashBackPercent: Number,
        cashBackCurrency: Number,
        cashBackLimitTextView: android.widget.TextView,
        cashBackPercentageTextView: android.widget.TextView
    ) {
        val cashBackLimitAnimation = ValueAnimator()
        val cashBackPercentageAnimation = ValueAnimator()

        // Straight linear interpolation. For example, fraction 0.5 from 0.0 to 5.0 gives 0.0 + 0.5
        // × 5.0 = 2.5.
        val decimalTypeEvaluator = TypeEvaluator<Double> { fraction, startValue, endValue ->
            startValue + fraction * (endValue - startValue)
        }

        cashBackLimitAnimation.apply {
            // The text may use a comma as its decimal mark, so commas become dots before parsing.
            // "2,5" parses as 2.5, while text that is not a number starts the animation at 0.0.
            setObjectValues(cashBackLimitTextView.text.toString().replace(',','.').toDoubleOrNull() ?: 0.0, cashBackCurrency.toDouble())

            setEvaluator(decimalTypeEvaluator)

            addUpdateListener {
                // String.format uses the default locale, so the decimal mark shown may be a comma
                // or a dot. This is why the parsing and trimming steps handle both.
                cashBackLimitTextView.text = String.format("%.1f", it.animatedValue)
                it.duration = 350
            }

            // Once finished, only the integer part of the value stays shown
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Splitting on both marks and keeping the first piece truncates the value, so
                    // "12,7" becomes "12". Text that begins with a mark yields an empty piece, and
                    // that is shown as "0".
                    val trimmedValue = cashBackLimitTextView.text.toString().split(',', '.').getOrNull(0)
                    cashBackLimitTextView.text = if (trimmedValue.isNullOrEmpty()) "0" else trimmedValue
                }
            })
        }

        cashBackPercentageAnimation.apply {
            setObjectValues(cashBackPercentageTextView.text.toString().replace(',','.').toDoubleOrNull() ?: 0.0, cashBackPercent.toDouble())

            setEvaluator(decimalTypeEvaluator)

            addUpdateListener {
                cashBackPercentageTextView.text = String.format("%.1f", it.animatedValue)
                it.duration = 350
            }

            // Same integer trimming as for the limit, so a final "3,0" is shown as "3".
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val trimmedValue = cashBackPercentageTextView.text.toString().split(',', '.').getOrNull(0)
                    cashBackPercentageTextView.text = if (trimmedValue.isNullOrEmpty()) "0" else trimmedValue
                }
            })
        }

        // Both animators start back to back and run at the same time.
        cashBackPercentageAnimation.start()
        cashBackLimitAnimation.start()
    }

    /**
     * Both blocks are set on every call, so exactly one of start-info and detailed-info is visible
     * after any category change.
     */
    private fun changeViewVisibility(subject: View, cardCategory: CardCategory) {
        if (cardCategory == CardCategory.Start) {
            subject.findViewById<LinearLayout>(R.id.linear_layout_cash_back_start_info).apply {
                visibility = View.VISIBLE
            }
            subject.findViewById<LinearLayout>(R.id.linear_layout_cash_back_detailed_info).apply {
                visibility = View.GONE
            }
        } else {
            subject.findViewById<LinearLayout>(R.id.linear_layout_cash_back_start_info).apply {
                visibility = View.GONE
            }
            subject.findViewById<LinearLayout>(R.id.linear_layout_cash_back_detailed_info).apply {
                visibility = View.VISIBLE
            }
        }
    }

}
