/*
 * Builds one row of the city list and keeps it current. The layout is inflated once, and the text
 * color and click handler are set at that point. Each state update only rewrites the shown name.
 * Subclasses supply the color string and the selection callback.
 */
package tma.udrive.ui.common.cityselector

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.model.City
import tma.udrive.model.orNotAvailable

abstract class CitiesItemViewCarrier : GenerativeViewCarrier.UnitTransition<City>() {
	
	override fun initSubject() = this.inflateView(R.layout.city_selector_item).apply {
		
		findViewById<TextView>(R.id.cityNameTextView).apply {
			// The string goes through Color.parseColor, so it must be in a form that method
			// accepts, such as "#RRGGBB", or creating the row throws.
			setTextColor(Color.parseColor(this@CitiesItemViewCarrier.textColor))
		}
		
		findViewById<LinearLayout>(R.id.cityClickableView).apply {
			setOnClickListener {
				// The state is read when the click happens, so the row reports whichever city
				// onUpdateState set last.
				this@CitiesItemViewCarrier.onCitySelected(this@CitiesItemViewCarrier.state)
			}
		}
		
	}
	
	override fun onUpdateState(subject: View, state: City, transition: Unit?) {
		
		subject.findViewById<TextView>(R.id.cityNameTextView).apply {
			// The id is used when the name is null, so a city with id 7 and no name shows "7".
			// When both are null, orNotAvailable supplies the text.
			text = (state.name ?: state.id?.toString()).orNotAvailable()
		}
		
	}
	
	protected abstract val textColor: String
	
	protected abstract fun onCitySelected(city: City)
	
}
