/*
 * Shows a linear list of partner rows, giving each row its own PartnersItemViewCarrier. All rows
 * share the image API and navigation callback passed to init, which opens the list with a factory
 * that makes one item controller per call.
 */
package tma.udrive.ui.main.partners.categories.other

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.interfaces.getter.Getter
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.partners.dynamic.DynamicPartner

class PartnersListView : RecyclerLinearLayout<DynamicPartner> {

    @JvmOverloads
    constructor(
        context: Context,
        attributesSet: AttributeSet? = null,
        defaultStyleAttributeSet: Int = 0,
    ) : super(
        context,
        attributesSet,
        defaultStyleAttributeSet
    )

    fun init(
        imageApi: AndroidImageApi,
        goToPartner: (DynamicPartner) -> Unit,
    ) {
        open(
            generateItemController = object : Getter<ItemController<*>> {
                override fun get(): RecyclerLinearLayout<DynamicPartner>.ItemController<*> {
                    // Each call builds a fresh carrier, so download state and listeners are never
                    // shared between rows.
                    val viewCarrier = PartnersItemViewCarrier(imageApi, goToPartner)
                    return object : ItemController<PartnersItemViewCarrier>() {
                        override fun initItemViewCarrier() = viewCarrier
                        // Rows ignore index changes, since their content depends only on the bound
                        // partner.
                        override fun onIndexChanged(index: Int) {}
                    }
                }
            }
        )
    }

}
