/*
 * Binds one filter entry to an inflated item view: onUpdateState sets the icon, its tint, a
 * rounded background and the label from the entry, and an icon click reports the category to the
 * subclass, then may animate the background and tint toward their selected colors.
 */
package tma.udrive.ui.main.partners.filter

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.imageview.ext.setTintColor
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.units.screenDensity
import kotlin.Unit
import tma.udrive.R
import tma.udrive.model.partners.PartnerCategory

abstract class FilterPartnerCategoriesItemViewCarrier :
    GenerativeViewCarrier.UnitTransition<FilterPartnerCategoriesItem>()
{

    /**
     * Inflates the layout and wires the click once; the listener reads state at click time, so it
     * reports whichever entry the view is bound to then.
     */
    override fun initSubject() =
        inflateView(R.layout.main_partners_categories_filter_item).apply {
            findViewById<ImageView>(R.id.partnerCategoryIconView).setOnClickListener {
                onPartnerCategoryClick(state.partnerCategory)
                setColorAnimation()
            }
        }

    /**
     * Called with null when the all-categories entry is clicked.
     */
    protected abstract fun onPartnerCategoryClick(partnerCategory: PartnerCategory?)

    override fun onUpdateState(
        subject: View,
        state: FilterPartnerCategoriesItem,
        transition: Unit?,
    ) {
        if (state.partnerCategory != null) {
            subject.findViewById<ImageView>(R.id.partnerCategoryIconView).setImageURI(state.partnerCategory.displayLogoUrl)
        } else {
            subject.findViewById<ImageView>(R.id.partnerCategoryIconView).setImageResource(R.drawable.icon_partner_category_all)
        }

        subject.findViewById<ImageView>(R.id.partnerCategoryIconView).setTintColor(
            if (state.isSelected) 0xFF1A1A1A.toInt() else 0xFFC4C4C4.toInt()
        )

        // A new drawable is built on every update; setColorAnimation later casts this background
        // back to GradientDrawable to recolor it.
        subject.findViewById<ImageView>(R.id.partnerCategoryIconView).apply {
            val backgroundColor = if (state.isSelected) BaseApplication.instance.resources.getColor(R.color.uDriveYellow) else 0xFF3C3C3C.toInt()
            // Radius in pixels: at density 2.0 it is 28 px.
            val cornersRadiusPx = 14 * screenDensity
            background = object : GradientDrawable() {
                init {
                    setShape(RECTANGLE)
                    setCornerRadius(cornersRadiusPx)
                    setColor(backgroundColor)
                    setStroke(0, 0)
                }
            }
        }

        // A null category shows the uppercased all string in place of a short name.
        subject.findViewById<TextView>(R.id.partnerCategoryNameTextView).text = state.partnerCategory?.displayShortName ?: getResString(R.string.all).uppercase()
    }

    private fun setColorAnimation() {
        val colorFrom = 0xFF3C3C3C.toInt()
        val colorTo = BaseApplication.instance.resources.getColor(R.color.uDriveYellow)
        val colorTextViewFrom = 0xFFC4C4C4.toInt()
        val colorTextViewTo = 0xFF1A1A1A.toInt()

        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        val colorTextViewAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorTextViewFrom, colorTextViewTo)

        // Needs onUpdateState to have run first, since only it installs the GradientDrawable this
        // cast expects.
        val gradientDrawable = subject.findViewById<ImageView>(R.id.partnerCategoryIconView).background as GradientDrawable

        colorAnimation.addUpdateListener { animator ->
            gradientDrawable.setColor(animator.animatedValue as Int)
            animator.duration = 300 // milliseconds
        }

        colorTextViewAnimation.addUpdateListener { animator ->
            subject.findViewById<ImageView>(R.id.partnerCategoryIconView).setTintColor(animator.animatedValue as Int)
            animator.duration = 300 // milliseconds
        }

        // Animators start only when the bound state is selected; both run from the unselected
        // background and tint used in onUpdateState to the selected ones.
        if (state.isSelected) {
            colorAnimation.start()
            colorTextViewAnimation.start()
        }
    }
}
