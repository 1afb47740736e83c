/*
 * Drives a banner that shows the profile's card category, a category selector and animated
 * cashback figures, plus a one-time helper overlay and a dismissible bottom info bar. onOpen
 * schedules the bottom bar check, and each state update fills the level text, syncs the selector,
 * shows the current category's discount and wires the click handlers. Picking a category animates
 * the figures from the numbers already on screen to that category's rate and limit. Closing the
 * bottom bar saves the current category, so later opens keep the bar hidden until the category
 * changes.
 */
package tma.udrive.ui.sportbank.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount
import tma.udrive.newlogic.utils.addOneToCounter
import tma.udrive.newlogic.utils.getCounter
import tma.udrive.newlogic.utils.getMotivationHideStatus
import tma.udrive.newlogic.utils.setMotivationHideStatus
import tma.udrive.ui.common.categoryselectornew.CardCategorySelectorNewView
import tma.udrive.ui.partner.markdown.parseMarkdown

/**
 * Subclasses provide the profile and the optional bank discount table that the banner reads on
 * every update.
 */
abstract class MainBannerViewCarrier : GenerativeViewCarrier.UnitState() {
  protected abstract val profile: GetProfileOutput
  protected abstract val bankDiscount: BankPartnerDynamicDiscount?
  var bottomInfoBar: String = "--"

  override fun initSubject(): View = inflateView(R.layout.sportbank_main_banner)


  @SuppressLint("SetTextI18n")

  override fun onOpen(subject: View) {
    initBottomInfo(subject, "-")
  }

  @SuppressLint("SetTextI18n")


  override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
    // The stored counter is incremented on every update just below, so the helper overlay appears
    // only when the counter has not yet been raised and the category is Start.
    if (getCounter(activity) <= 0 && profile.cardCategory is CardCategory.Start) {
      subject.findViewById<LinearLayout>(R.id.helperWrap).visibility = View.VISIBLE
    }
    addOneToCounter(activity)
    subject.findViewById<TextView>(R.id.startInfoLevel).text =
      activity.getString(R.string.you_level_start, getCategoryString(profile))
    subject.findViewById<CardCategorySelectorNewView>(R.id.categoryRoundedButtonsWrap)
      .setActualCardCategory(profile.cardCategory)
    subject.findViewById<CardCategorySelectorNewView>(R.id.categoryRoundedButtonsWrap)
      .setSelectedCardCategory(profile.cardCategory, true)
    showLevelValue(profile.cardCategory)
    initActions()
  }

  /**
   * A null text falls back to "--". The check runs 300 ms later, and it is skipped if activity or
   * environment has become null by then.
   */
  fun initBottomInfo(subject: View, toUpdateText: String?) {
    bottomInfoBar = toUpdateText ?: "--"
    Handler().postDelayed({
      if (activity != null && environment != null) {
        // The bar stays hidden when the saved hide status equals the current category, for example
        // after the user closed it in this category.
        if (profile.cardCategory == getMotivationHideStatus(
            activity
          )
        ) setBottomInfoBar(
          false,
          subject,
          false
        ) else setBottomInfoBar(true, subject, false)
      }
    }, 300)
  }

  /**
   * The text is refreshed whenever both views exist. With animation only hiding is handled: height
   * shrinks to 0 over 1000 ms while alpha fades over 500 ms. Without animation visibility is
   * simply switched.
   */
  fun setBottomInfoBar(isVisible: Boolean, subject: View, animation: Boolean) {
    if (subject.findViewById<TextView>(R.id.bottomInfoText) != null && subject.findViewById<LinearLayout>(
        R.id.bottomInfoWrap
      ) != null
    ) {
      val layout = subject.findViewById<LinearLayout>(R.id.bottomInfoWrap)
      if (subject.findViewById<TextView>(R.id.bottomInfoText) != null) {
        subject.findViewById<TextView>(R.id.bottomInfoText).text =
          parseMarkdown(bottomInfoBar).trim()
      }
      if (animation) {
        if (!isVisible) {
          val animator = ValueAnimator.ofInt(layout.measuredHeight, 0)
          animator.duration = 1000
          animator.addUpdateListener {
            val height = animator.animatedValue as Int
            val params = layout.layoutParams
            params.height = height
            layout.layoutParams = params
          }
          animator.start()
          layout.animate()
            .alpha(0f)
            .setDuration(1000L / 2)
            .setListener(object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

              }
            })
        }
      } else {
        if (isVisible) layout.visibility = View.VISIBLE else layout.visibility = View.GONE
      }
    }
  }

  private fun getCategoryString(profile: GetProfileOutput): String {
    return profile.cardCategory.toString()
  }

  /**
   * Must run after the subject is inflated; it is called from onUpdateState on each update, so
   * listeners are re-set each time.
   */
  private fun initActions() {
    subject.findViewById<LinearLayout>(R.id.helperWrap).setOnClickListener { hideInfo() }
    subject.findViewById<ImageButton>(R.id.imageButtonClose).setOnClickListener { hideInfo() }
    subject.findViewById<CardCategorySelectorNewView>(R.id.categoryRoundedButtonsWrap)
      .setOnSelectedCategoryChangedAction {
        showLevelValue(it)
        subject.findViewById<LinearLayout>(R.id.helperWrap).visibility = View.GONE
      }
    // Persists the category so that initBottomInfo keeps the bar hidden for this category on later
    // opens.
    subject.findViewById<ImageButton>(R.id.close).setOnClickListener {
      setBottomInfoBar(false, subject, true)
      setMotivationHideStatus(
        activity, profile.cardCategory
      )
    }
  }

  @SuppressLint("SetTextI18n")
  private fun showLevelValue(cardCategory: CardCategory) {
    // Nothing is animated unless the discount map has an entry for the category with both rate and
    // limit set.
    val bankDiscounts = bankDiscount
    val discounts = bankDiscounts?.parseCardCategoryToMap()
    val discount = discounts?.get(cardCategory)
    if (discount?.cashBackRate != null && discount.cashBackLimit != null) {
      val cashBackLimit =
        discount.cashBackLimit ?: 0
      val cashBackRate =
        discount.cashBackRate ?: 0
      val discountPercent = subject.findViewById<TextView>(R.id.discount_percent)
      val discountLimit = subject.findViewById<TextView>(R.id.discount_limit)
      // By position, discount_percent becomes the third parameter and animates to the rate, and
      // discount_limit becomes the fourth and animates to the limit.
      setupValuesAnimations(
        cashBackLimit.toInt(),
        cashBackRate.toInt(),
        discountPercent,
        discountLimit
      )
    }
  }

  @SuppressLint("SetTextI18n")
  private fun setupValuesAnimations(
    cashBackPercent: Int,
    cashBackCurrency: Int,
    cashBackLimitTextView: TextView,
    cashBackPercentageTextView: TextView
  ) {
    val cashBackRateAnimation = ValueAnimator()
    val cashBackCurrencyRateAnimation = ValueAnimator()

    // Linear integer interpolation truncated toward zero, for example start 0, end 10 at fraction
    // 0.55 gives 5.5, shown as 5.
    val typeEvaluator: TypeEvaluator<Int> =
      TypeEvaluator { fraction, startValue, endValue -> (startValue + fraction * (endValue - startValue)).toInt() }

    // Starts from the number currently shown, so switching categories counts from the old value.
    // Text such as "5,5" becomes "5.5", which is not an Int and falls back to 0.
    val cashBackLimitStartValue =
      cashBackLimitTextView.text.toString().replace(',', '.').toIntOrNull() ?: 0

    cashBackRateAnimation.setObjectValues(
      cashBackLimitStartValue,
      cashBackCurrency
    )
    cashBackRateAnimation.setEvaluator(typeEvaluator)
    cashBackRateAnimation.addUpdateListener {
      cashBackLimitTextView.text =
        String.format("%d", it.animatedValue)
      it.duration = 350
    }
    cashBackRateAnimation.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        // Keeps only the part before the first comma or dot and shows "0" if that part is empty.
        val cleanValue =
          cashBackLimitTextView.text.toString().split(',', '.').getOrNull(0)
        if (cleanValue.isNullOrEmpty()) cashBackLimitTextView.text = "0"
        else cashBackLimitTextView.text = cleanValue
      }
    })

    val cashBackCurrencyRateStartValue =
      cashBackPercentageTextView.text.toString().replace(',', '.').toIntOrNull() ?: 0
    cashBackCurrencyRateAnimation.setObjectValues(
      cashBackCurrencyRateStartValue,
      cashBackPercent
    )
    cashBackCurrencyRateAnimation.setEvaluator(typeEvaluator)
    cashBackCurrencyRateAnimation.addUpdateListener {
      cashBackPercentageTextView.text =
        String.format("%d", it.animatedValue)
      it.duration = 350
    }
    cashBackCurrencyRateAnimation.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        val cleanValue =
          cashBackPercentageTextView.text.toString().split(',', '.').getOrNull(0)
        if (cleanValue.isNullOrEmpty()) cashBackPercentageTextView.text = "0"
        else cashBackPercentageTextView.text = cleanValue
      }
    })
    cashBackCurrencyRateAnimation.start()
    cashBackRateAnimation.start()
  }

  /**
   * Fades the helper out and then sets it to GONE, so it stops taking layout space and clicks.
   */
  private fun hideInfo() {
    subject.findViewById<LinearLayout>(R.id.helperWrap)
      .animate()
      .alpha(0f)
      .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          subject.findViewById<LinearLayout>(R.id.helperWrap).visibility = View.GONE
        }
      })
  }
}
