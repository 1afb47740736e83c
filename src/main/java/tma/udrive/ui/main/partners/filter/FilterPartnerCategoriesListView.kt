/*
 * A RecyclerLinearLayout of filter entries. init opens it with a factory whose ItemController
 * wraps a new FilterPartnerCategoriesItemViewCarrier each time, so every item reports clicks to
 * the one callback given.
 */
package tma.udrive.ui.main.partners.filter

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.android.ui.view.deprecated.rll.ext.open
import kotlin.Unit
import tma.udrive.model.partners.PartnerCategory

class FilterPartnerCategoriesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerLinearLayout<FilterPartnerCategoriesItem>(context, attrs, defStyleAttr) {

    fun init(onPartnerCategoryClick: (PartnerCategory?) -> Unit) {
        open { ItemController(FilterPartnerCategoriesItemViewCarrier(onPartnerCategoryClick)) }
    }

}
