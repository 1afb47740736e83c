/*
 * Vertical list of ride-service tiles built on RecyclerLinearLayout. It keeps one marker style for
 * all its tiles and re-renders every item whenever that style is set. init must receive a factory
 * that makes a binder per item before the list can show any items.
 */
package tma.udrive.ui.common.servicesselector

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.interfaces.getter.Getter
import tma.udrive.model.services.DriverService

class DriverServicesListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerLinearLayout<ServicesSelectorState.DriverServicesItem>(context, attributeSet, defStyle) {

    /**
     * The default style is the yellow checkmark, and assigning a new value redraws every current
     * item.
     */
    var indicatorAppearance: ServiceSelectorIndicatorAppearance = ServiceSelectorIndicatorAppearance.YellowCheckmark
        set(value) {
            field = value
            updateAllItems()
        }

    private inner class DriverServicesListItemController(private val carrier: DriverServicesItemViewCarrier) : ItemController<DriverServicesItemViewCarrier>() {
        override fun initItemViewCarrier() = carrier
        /**
         * Nothing depends on position, so index changes are ignored.
         */
        override fun onIndexChanged(index: Int): Unit { }
    }

    /**
     * get() calls the factory each time, so no binder is shared between items.
     */
    internal fun init(generateItemViewCarrier: () -> DriverServicesItemViewCarrier): Unit = open(
        object : Getter<ItemController<*>> {
            override fun get() = ItemController(
                generateItemViewCarrier(),
            )
        }
    )

}
