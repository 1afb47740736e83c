/*
 * Drives the active-card screen of the monobank flow. initSubject inflates the layout once and
 * connects its buttons to the abstract navigation hooks. onUpdateState then redraws the view for
 * each new Active state: it re-enables the change-category button, cancels any pending profile
 * request, restricts the screen for a suspended card, starts a fresh profile fetch, marks the
 * selected cashback radio icon and animates the limit and percentage text toward the card
 * category's values. The one profile task is state shared by the update, its callback and onClose.
 */
package tma.udrive.ui.monobank.flow.active

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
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
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.ui.monobank.flow.MonobankFlowState

/**
 * Subclasses supply the three navigation hooks; the screen state is MonobankFlowState.Active.
 */
abstract class ActiveViewCarrier : GenerativeViewCarrier.UnitTransition<MonobankFlowState.Active>() {

    protected abstract fun goToChangeCategory()
    protected abstract fun goToAuthorization()
    protected abstract fun openInfoDialog(cashBackCategory: MonobankCashbackCategory?)

    /**
     * The in-flight profile request, kept so a later update or onClose can cancel it; null while
     * no request is pending.
     */
    private var getProfileTask: Task? = null

    /**
     * Getters with no backing field, so each access reads the current singleton.
     */
    private val authStorage: AuthStorage get() = AndroidAuthStorage
    private val profileApi: AndroidProfileApi get() = UDriveAndroidProfileApi

    override fun initSubject() = inflateView(R.layout.monobank_flow_active).apply {
        findViewById<TextView>(R.id.changeCategoryButton).setOnClickListener {
            // Locks the button before navigating so further taps do not trigger goToChangeCategory
            // again; the next onUpdateState unlocks it.
            this.findViewById<TextView>(R.id.changeCategoryButton).isClickable = false
            goToChangeCategory()
        }
        this.findViewById<AppCompatImageButton>(R.id.products_info_dialog_image_button).setOnClickListener {
            openInfoDialog(MonobankCashbackCategory.Products)
        }
        this.findViewById<AppCompatImageButton>(R.id.gas_info_dialog_image_button).setOnClickListener {
            openInfoDialog(MonobankCashbackCategory.CarAndFuel)
        }

    }

    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
    }

    override fun onUpdateState(subject: View, state: MonobankFlowState.Active, transition: Unit?) {
        // Undoes the lock set by the click handler in initSubject.
        subject.findViewById<TextView>(R.id.changeCategoryButton).isClickable = true
        
        // Cancels the previous update's request before a new one is stored in getProfileTask.
        cancelAllTasks()
        // A suspended card hides the change button, makes both radio icons unclickable and opens
        // the info dialog with no category; the rest of the update still runs.
        if(state.cardStatus is MonobankCardStatus.Suspended) {
            subject.findViewById<TextView>(R.id.changeCategoryButton).visibility = View.GONE
            subject.findViewById<ImageView>(R.id.carAndGasRadioButton).isClickable = false
            subject.findViewById<ImageView>(R.id.productsRadioButton).isClickable = false
            openInfoDialog(null)
        }
        // With no access token no request is sent: the task stays null and the user is sent to
        // authorization. Otherwise the started Task is stored so it can be cancelled.
        getProfileTask = if (authStorage.accessToken == null) null.also { goToAuthorization() } else {
            profileApi.getProfileJob.start(
                input = GetProfileInput(authStorage = authStorage),
                callback = object : JobCallbackWithFailure<Any, Any>() {
                    override fun onFailure(anyFailure: Any) {
                        // The callback is typed Any, so the failure is cast; a value of another
                        // type would throw ClassCastException.
                        val failure = anyFailure as GetProfileFailure
                        // Failures matching none of these branches are ignored.
                        when {
                            failure is GetProfileFailure.NotAuthorized || failure is GetProfileFailure.RegistrationNeeded -> goToAuthorization()
                            failure is GetProfileFailure.ConnectionFailure -> Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                            failure is GetProfileFailure.ServerError -> Toast.makeText(
                                BaseApplication.instance,
                                failure.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    // Writes the profile's percentage and monthly limit as plain toString text,
                    // with no animation.
                    override fun onSuccess(anyOutput: Any) {
                        val output = anyOutput as GetProfileOutput
                        (subject.findViewById<TextView>(R.id.cashbackPercentageTextView) as android.widget.TextView).text = output.cardCategory.cashbackPercentage.toString()
                        (subject.findViewById<TextView>(R.id.cashbackLimitTextView) as android.widget.TextView).text = output.cardCategory.cashbackCommonMonthLimitUah.toString()
                    }

                    override fun onFinish() {
                        // Clears the reference once the request ends, so a later cancelAllTasks
                        // has nothing left to cancel.
                        getProfileTask = null
                    }
                }
            )
        }

        // Exactly one icon is drawn as selected, matching the state's category.
        val selectedCashbackCategory = state.selectedCashbackCategory
        when (selectedCashbackCategory) {
            MonobankCashbackCategory.CarAndFuel -> {
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton).setImageResource(R.drawable.icon_radiobutton_selected_24dp)
                subject.findViewById<ImageView>(R.id.productsRadioButton).setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
            }
            MonobankCashbackCategory.Products -> {
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton).setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
                subject.findViewById<ImageView>(R.id.productsRadioButton).setImageResource(R.drawable.icon_radiobutton_selected_24dp)
            }
        }

        // Each category animates toward its own limit and percentage. Start animates both to 0.0,
        // and a null category leaves the text views unchanged.
        val cardCategory = state.cardCategory
        when(cardCategory) {
            CardCategory.Start -> setupValuesAnimations(
                cashBackCurrency = 0.0,
                cashBackPercent = 0.0,
                subject.findViewById<TextView>(R.id.cashbackLimitTextView) as android.widget.TextView,
                subject.findViewById<TextView>(R.id.cashbackPercentageTextView) as android.widget.TextView
            )
            CardCategory.A -> setupValuesAnimations(
                cashBackCurrency = CardCategory.A.cashbackCommonMonthLimitUah,
                cashBackPercent = CardCategory.A.cashbackPercentage,
                subject.findViewById<TextView>(R.id.cashbackLimitTextView) as android.widget.TextView,
                subject.findViewById<TextView>(R.id.cashbackPercentageTextView) as android.widget.TextView
            )
            CardCategory.B -> setupValuesAnimations(
                cashBackCurrency = CardCategory.B.cashbackCommonMonthLimitUah,
                cashBackPercent = CardCategory.B.cashbackPercentage,
                subject.findViewById<TextView>(R.id.cashbackLimitTextView) as android.widget.TextView,
                subject.findViewById<TextView>(R.id.cashbackPercentageTextView) as android.widget.TextView
            )
            CardCategory.C -> setupValuesAnimations(
                cashBackCurrency = CardCategory.C.cashbackCommonMonthLimitUah,
                cashBackPercent = CardCategory.C.cashbackPercentage,
                subject.findViewById<TextView>(R.id.cashbackLimitTextView) as android.widget.TextView,
                subject.findViewById<TextView>(R.id.cashbackPercentageTextView) as android.widget.TextView
            )
            CardCategory.D -> setupValuesAnimations(
                cashBackCurrency = CardCategory.D.cashbackCommonMonthLimitUah,
                cashBackPercent = CardCategory.D.cashbackPercentage,
                subject.findViewById<TextView>(R.id.cashbackLimitTextView) as android.widget.TextView,
                subject.findViewById<TextView>(R.id.cashbackPercentageTextView) as android.widget.TextView
            )
            null -> {}
        }
    }

    private fun setupValuesAnimations(cashBackCurrency: Number, //uah
                                      cashBackPercent: Number, //%
                                      cashBackLimitTextView: android.widget.TextView,
                                      cashBackPercentageTextView: android.widget.TextView,
    ) {
        val animLimit = ValueAnimator()
        val animPercent = ValueAnimator()

        // Linear interpolation on Doubles. Both endpoints below are passed as Double, so the casts
        // hold. Fraction 0.25 between 0.0 and 200.0 gives 50.0.
        val typeEvaluator = TypeEvaluator { fraction: Float, startValue: Any, endValue: Any ->
            startValue as Double
            endValue as Double
            startValue + (endValue - startValue) * fraction.toDouble()
        }

        // The comma replacement reads back text written by the "%.1f" format, which can use a
        // comma as the decimal separator in the default locale.
        animLimit.setObjectValues(
            if (cashBackLimitTextView.text.isEmpty()) 0.0 else cashBackLimitTextView.text.toString().replace(',','.').toDouble(),
            cashBackCurrency.toDouble()
        )
        animLimit.setEvaluator(typeEvaluator)
        animLimit.addUpdateListener {
            // Each frame shows one decimal place.
            cashBackLimitTextView.text = String.format("%.1f", it.animatedValue)
            it.duration = 350
        }

        animLimit.addListener(object : AnimatorListenerAdapter() {
                // When the animation ends, the text is parsed again and truncated to an integer,
                // so "2,5" becomes "2".
                override fun onAnimationEnd(animation: Animator) {
                    cashBackLimitTextView.text = cashBackLimitTextView.text.toString()
                        .replace(',','.').toDouble().toInt().toString()
                }
        })

        // Same parsing rule as the limit: empty text starts at 0.0.
        animPercent.setObjectValues(
            if (cashBackPercentageTextView.text.isEmpty()) 0.0 else cashBackPercentageTextView.text.toString().replace(',','.').toDouble(),
            cashBackPercent.toDouble()
        )
        animPercent.setEvaluator(typeEvaluator)
        animPercent.addUpdateListener {
            cashBackPercentageTextView.text = String.format("%.1f", it.animatedValue)
            it.duration = 350
        }

        animPercent.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Truncates the final percentage the same way, so "1.0" becomes "1".
                cashBackPercentageTextView.text = cashBackPercentageTextView.text.toString()
                    .replace(',','.').toDouble().toInt().toString()
            }
        })
        // Both animations start together; each one updates only its own text view.
        animPercent.start()
        animLimit.start()
    }

    /**
     * Cancels any pending profile request when the carrier closes.
     */
    override fun onClose() {
        cancelAllTasks()
    }

}
