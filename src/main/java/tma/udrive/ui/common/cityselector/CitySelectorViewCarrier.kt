/*
 * Drives the city search screen. Every change in the search field, and every state update, calls
 * updateCities. It cancels the running search, starts a new one through citiesApi with the field's
 * current text, and on success fills the list. At most one search is held in searchCitiesTask, and
 * onClose cancels it. The clear button shows only while the field has text.
 */
package tma.udrive.ui.common.cityselector

import android.view.View
import android.widget.ImageView
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.textinput.TextInputView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.cities.CitiesApi
import tma.udrive.io.cities.search.SearchCitiesFailureOutput
import tma.udrive.io.cities.search.SearchCitiesInput
import tma.udrive.io.cities.search.SearchCitiesSuccessOutput
import tma.udrive.model.City

abstract class CitySelectorViewCarrier : GenerativeViewCarrier.UnitTransition<CitySelectorState>() {
	
	/**
	 * The search in flight, or null when there is none. It is shared by updateCities, the job's
	 * onFinish and cancelAllTasks.
	 */
	private var searchCitiesTask : Task? = null
	
	private fun updateCities() {
		
		// The previous search is cancelled before the next starts, so the list is only meant to
		// receive results for the latest text.
		this.searchCitiesTask?.cancel()
		this.searchCitiesTask = null
		
		this.searchCitiesTask = this.citiesApi.searchCitiesJob.start(
			input = SearchCitiesInput(
				searchText = this.subject.findViewById<TextInputView>(R.id.searchTextInputView).text.toString()
			),
			callback = object : JobCallbackWithFailure<SearchCitiesSuccessOutput, SearchCitiesFailureOutput>() {
				
				override fun onSuccess(output: SearchCitiesSuccessOutput) {
					
					this@CitySelectorViewCarrier.subject.findViewById<CitiesListView>(R.id.citiesListView).apply {
						setItems(output.cities)
					}
					
				}
				
				// A failed search leaves the list showing its previous items.
				override fun onFailure(failure: SearchCitiesFailureOutput) {
				}
				
				override fun onFinish() {
					// Clears the reference once the job reports it has finished, so a later cancel
					// has nothing stale to act on.
					this@CitySelectorViewCarrier.searchCitiesTask = null
				}
				
			}
		)
		
		// Both null and empty text count as an empty field and hide the clear button.
		when (this.subject.findViewById<TextInputView>(R.id.searchTextInputView).text.let { text -> text == null || text.isEmpty() }) {
			
			true -> this.subject.findViewById<ImageView>(R.id.closeSearchImageView).apply {
				visibility = View.GONE
			}
			
			false -> this.subject.findViewById<ImageView>(R.id.closeSearchImageView).apply {
				visibility = View.VISIBLE
			}
			
		}
		
	}
	
	override fun initSubject() = this.inflateView(R.layout.city_selector).apply subjectView@{
		
		this.findViewById<TextInputView>(R.id.searchTextInputView).apply {
			setOnValueChangedAction { _, _, _ ->
				this@CitySelectorViewCarrier.updateCities()
			}
		}
		
		this.findViewById<CitiesListView>(R.id.citiesListView).apply {
			
			init(
				onCitySelected = { city ->
					this@CitySelectorViewCarrier.onCitySelected(city)
				},
				textColor = getResString(android.R.color.black)
			)
			
		}
		
		this.findViewById<ImageView>(R.id.closeSearchImageView).apply {
			setOnClickListener { view ->
				this@subjectView.findViewById<TextInputView>(R.id.searchTextInputView).apply {
					text.clear()
				}
				// The button hides itself at once rather than waiting for the next updateCities
				// call.
				view.visibility = View.GONE
			}
		}
		
	}
	
	override fun onUpdateState(subject: View, state: CitySelectorState, transition: Unit?) {
		// Any state update restarts the search from the field's current text. The selectedCityId
		// in the state is not read here.
		this.cancelAllTasks()
		this.updateCities()
	}
	
	
	override fun onClose() {
		this.cancelAllTasks()
	}
	
	
	private fun cancelAllTasks() {
		this.searchCitiesTask?.cancel()
		this.searchCitiesTask = null
	}
	
	protected abstract val citiesApi : CitiesApi
	
	protected abstract fun onCitySelected(city: City)
	
}
