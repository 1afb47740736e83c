/*
 * A vertical list whose rows are CitiesItemViewCarrier instances. init passes the click callback
 * and text color to the rows. It has to run before the list can build rows for its City items.
 */
package tma.udrive.ui.common.cityselector

import android.content.Context
import android.util.AttributeSet
import android.os.Build
import ic.android.ui.view.list.VerticalRecyclerListView
import ic.android.ui.view.list.deprecated.ext.open
import tma.udrive.model.City

internal class CitiesListView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : VerticalRecyclerListView<City>(
	context,
	attrs,
	defStyleAttr
) {
	
	fun init(onCitySelected: (City) -> Unit, textColor: String) {
		open {
			// The carrier is created first, and initViewCarrier hands back that same instance.
			CitiesItemViewCarrier(onCitySelected, textColor).let { carrier ->
				object : ItemController<CitiesItemViewCarrier>() {
					override fun initViewCarrier() = carrier
					// Rows ignore their position, since each one shows only its City.
					override fun onIndexChanged(index: Int) {}
					override fun setTranslationZPx(translationZPx: Float) {
						// The item takes the list's own elevation, only where the platform supports it
						val translationZ = if (Build.VERSION.SDK_INT >= 21) this@CitiesListView.translationZ else 0F
						if (Build.VERSION.SDK_INT >= 21) view.translationZ = translationZ
					}
				}
			}
		}
	}
	
}
