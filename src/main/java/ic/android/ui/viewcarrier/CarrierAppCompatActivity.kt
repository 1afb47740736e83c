/*
 * Hosts a generative view carrier as the activity's content. onCreate opens the carrier and
 * chooses the state from initState or the saved bundle, and onFirstMeasure applies that state and
 * resumes. onStop pauses the carrier and copies its state back, and onDestroy closes and drops it.
 * Failures are not caught here.
 */
package ic.android.ui.viewcarrier

import android.os.Bundle
import android.view.View
import ic.android.ui.activity.BaseAppCompatActivity
import ic.pattern.carrier.GenerativeCarrier

@Deprecated("Use ViewControlActivity")
abstract class CarrierAppCompatActivity<State : Any> : BaseAppCompatActivity() {

	abstract fun initState(): State
	/**
	 * onCreate must assign this before onFirstMeasure reads it, or the lateinit read throws.
	 */
	private lateinit var state: State
	private var viewCarrier: GenerativeCarrier<View, State, ViewCarrier.Environment, *>? = null
	private var isMeasured = false






// ACTIVITY


	protected abstract fun initViewCarrier():
		GenerativeCarrier<View, State, ViewCarrier.Environment, *>


	override fun onCreate(stateBundle: Bundle?) {
		super.onCreate(stateBundle)
		viewCarrier = initViewCarrier()
		setContentView(viewCarrier!!.open(ViewCarrier.Environment(this, null)))
		state = stateBundle.let {
			if (it == null) initState() else implementParseState(it)
		}
	}


	override fun onStart() {
		super.onStart()
		// Resuming before the first measure would run the carrier before any state is applied.
		if (isMeasured) viewCarrier!!.resume()
	}


	override fun onFirstMeasure() {
		isMeasured = true
		viewCarrier!!.initState(state)
		viewCarrier!!.resume()
	}


	override fun onStop() {
		super.onStop()
		viewCarrier!!.pause()
		state = viewCarrier!!.state
	}


	override fun onDestroy() {
		super.onDestroy()
		viewCarrier!!.close()
		viewCarrier = null
	}







	protected open fun implementParseState(bundle: Bundle): State {
		return initState()
	}



	override fun onSaveInstanceState(stateBundle: Bundle) {
		super.onSaveInstanceState(stateBundle)
		val viewCarrier = viewCarrier
		if (viewCarrier != null) {
			if (viewCarrier.isStateApplied) {
				implementSerializeState(
					stateBundle,
					viewCarrier.state
				)
			}
		}
	}


	protected open fun implementSerializeState(bundle: Bundle, state: State) {}


	abstract class UnitState : CarrierAppCompatActivity<Unit>() {
		final override fun initState() = Unit
	}
}
