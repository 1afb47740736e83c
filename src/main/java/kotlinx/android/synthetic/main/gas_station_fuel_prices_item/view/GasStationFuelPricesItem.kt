// Stands in for the view properties that the kotlin-android-extensions plugin generated for
// layout/gas_station_fuel_prices_item.xml (the plugin is gone from Kotlin): each looks its id up in
// the view.
package kotlinx.android.synthetic.main.gas_station_fuel_prices_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tma.udrive.R

/**
 * Each getter calls findViewById on every read, searching this view and its descendants again with
 * nothing cached. A binder that touches one property often can keep it in a local. Because of the
 * non-null declared type, a missing id throws at the read, and a view of another class fails its
 * cast.
 */
val View.fuelLogoImageView: ImageView get() = findViewById(R.id.fuelLogoImageView)
val View.oldPriceUnitLightning: ImageView get() = findViewById(R.id.oldPriceUnitLightning)
val View.discountUnitLightning: ImageView get() = findViewById(R.id.discountUnitLightning)
val View.cashbackUnitLightning: ImageView get() = findViewById(R.id.cashbackUnitLightning)
val View.priceAfterAllSavingsUnitLightning: ImageView get() = findViewById(R.id.priceAfterAllSavingsUnitLightning)
val View.oldPriceUnitsTextView: TextView get() = findViewById(R.id.oldPriceUnitsTextView)
val View.discountUnitsTextView: TextView get() = findViewById(R.id.discountUnitsTextView)
val View.cashbackUnitsTextView: TextView get() = findViewById(R.id.cashbackUnitsTextView)
val View.priceAfterAllSavingsUnitsTextView: TextView get() = findViewById(R.id.priceAfterAllSavingsUnitsTextView)
val View.oldPriceUahTextView: TextView get() = findViewById(R.id.oldPriceUahTextView)
val View.discountUahTextView: TextView get() = findViewById(R.id.discountUahTextView)
val View.cashbackUahTextView: TextView get() = findViewById(R.id.cashbackUahTextView)
val View.priceAfterAllSavingsUahTextView: TextView get() = findViewById(R.id.priceAfterAllSavingsUahTextView)
/**
 * These two return a plain View, so callers reach only View members, such as visibility, without a
 * cast of their own.
 */
val View.discontWrap: View get() = findViewById(R.id.discontWrap)
val View.bonusWrap: View get() = findViewById(R.id.bonusWrap)
