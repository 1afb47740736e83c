// Stands in for the view properties that the kotlin-android-extensions plugin generated for
// layout/main_partners_categories_item.xml (the plugin is gone from Kotlin): each looks its id up
// in the view.
package kotlinx.android.synthetic.main.main_partners_categories_item.view

import android.view.View
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.CarrierView
import tma.udrive.R

/**
 * These return the project's ic.android TextView and CarrierView, so the layout must declare those
 * classes for these ids, or the read fails its cast.
 */
val View.partnerCategoryNameTextView: TextView get() = findViewById(R.id.partnerCategoryNameTextView)
val View.partnerCategoryLayoutContainer: CarrierView get() = findViewById(R.id.partnerCategoryLayoutContainer)
