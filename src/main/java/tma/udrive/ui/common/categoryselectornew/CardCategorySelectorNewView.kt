/*
 * A frame view with five tappable category labels: Start, A, B, C and D. A tap stores that
 * category as selected, notifies the registered listener and moves the highlight to that label
 * only. Highlighting clears all five backgrounds and then marks one. An actual category is stored
 * separately through setActualCardCategory.
 */
package tma.udrive.ui.common.categoryselectornew

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import ic.android.ui.view.frame.FrameLayout
import ic.android.ui.view.viewgroup.inflateContent
import ic.base.kfunctions.DoNothing1

import kotlinx.android.synthetic.main.sportbank_card_category_selector.view.*

import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory

open class CardCategorySelectorNewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated first, because the synthetic view references used below need the
     * inflated content.
     */
    init {
        inflateContent(R.layout.sportbank_card_category_selector)

        levelStart.setOnClickListener {
            setSelectedCardCategory(CardCategory.Start, true)
        }
        levelA.setOnClickListener {
            setSelectedCardCategory(CardCategory.A, true)
        }
        levelB.setOnClickListener {
            setSelectedCardCategory(CardCategory.B, true)
        }
        levelC.setOnClickListener {
            setSelectedCardCategory(CardCategory.C, true)
        }
        levelD.setOnClickListener {
            setSelectedCardCategory(CardCategory.D, true)
        }
    }

    /**
     * Reading this before setActualCardCategory throws UninitializedPropertyAccessException.
     */
    internal lateinit var actualCardCategory: CardCategory

    /**
     * Stays null until the first selection.
     */
    var selectedCardCategory: CardCategory? = null

    /**
     * Calls made from code also fire the listener. For example, passing B leaves only levelB with
     * the bg_item_category background.
     */
    fun setSelectedCardCategory(newCardCategory: CardCategory, toAnimate: Boolean) {
        selectedCardCategory = newCardCategory
        onSelectedCategoryChangedAction(newCardCategory)
        startOff()
        startOn(getBtnByCategory(selectedCardCategory))
    }

    fun setActualCardCategory(cardCategory: CardCategory) {
        actualCardCategory = cardCategory
    }

    /**
     * A no-op by default, so selections made before a listener is set only update the state and
     * the highlight.
     */
    private var onSelectedCategoryChangedAction: (CardCategory) -> Unit =
        DoNothing1


    fun setOnSelectedCategoryChangedAction(action: (CardCategory) -> Unit) {
        onSelectedCategoryChangedAction = action
    }

    /**
     * A null category falls through to levelStart.
     */
    fun getBtnByCategory(newCardCategory: CardCategory?): TextView = when (newCardCategory) {
        CardCategory.Start -> levelStart
        CardCategory.A -> levelA
        CardCategory.B -> levelB
        CardCategory.C -> levelC
        CardCategory.D -> levelD
        else -> levelStart
    }

    fun startOn(view: TextView) {
        view.setBackgroundResource(R.drawable.bg_item_category)
    }

    fun startOff() {
        levelStart.setBackgroundResource(R.drawable.md_transparent)
        levelA.setBackgroundResource(R.drawable.md_transparent)
        levelB.setBackgroundResource(R.drawable.md_transparent)
        levelC.setBackgroundResource(R.drawable.md_transparent)
        levelD.setBackgroundResource(R.drawable.md_transparent)
    }
}
