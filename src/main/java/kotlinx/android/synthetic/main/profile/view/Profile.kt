// Stands in for the view properties that the kotlin-android-extensions plugin generated for
// layout/profile.xml (the plugin is gone from Kotlin): each looks its id up in the view.
package kotlinx.android.synthetic.main.profile.view

import android.view.View
import ic.android.ui.viewcarrier.CarrierView
import tma.udrive.R

/**
 * The lookup runs on each access, and the id must be a CarrierView in the layout or the read
 * throws.
 */
val View.profileSwitchView: CarrierView get() = findViewById(R.id.profileSwitchView)
