/*
 * Hosts a generative view carrier as the activity's content and carries a State through the
 * lifecycle. onCreate opens the carrier and takes the state from initState or the saved bundle,
 * and onFirstMeasure then applies it and resumes. onStop pauses the carrier and copies its state
 * back, onStart resumes only after the first measure, and onDestroy closes the carrier. Errors in
 * onCreate are shown as a toast and logged instead of being thrown.
 */
package ic.android.ui.viewcarrier

import android.os.Bundle
import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.ui.activity.decor.DecoratedActivity
import ic.pattern.carrier.GenerativeCarrier
import ic.throwables.InvalidState
import ic.util.log.globalLogger

@Deprecated("Use ViewControlActivity")
abstract class CarrierActivity<State : Any> : DecoratedActivity() {

	abstract fun initState(): State


	private var state: State? = null
	private var viewCarrier: GenerativeCarrier<View, State, ViewCarrier.Environment, *>? = null
	/**
	 * Set only once onFirstMeasure has applied the state, so onStart never resumes a carrier that
	 * has no state yet.
	 */
	private var isMeasured = false






// ACTIVITY


	@Throws(InvalidState::class)
	protected abstract fun initViewCarrier():
		GenerativeCarrier<View, State, ViewCarrier.Environment, *>


	override fun onCreate(stateBundle: Bundle?) {
		try {
			super.onCreate(stateBundle)
			val viewCarrier = initViewCarrier()
			this.viewCarrier = viewCarrier
			setContentView(viewCarrier.open(ViewCarrier.Environment(this, null)))
			state = stateBundle.let {
				if (it == null) initState() else implementParseState(it)
			}
		} catch (throwable: Throwable) {
			// After a failure, state or the carrier stays null, so onFirstMeasure leaves through
			// onBackPressed.
			Toast.makeText(
				BaseApplication.instance,
				throwable.message ?: "Can not open activity",
				Toast.LENGTH_LONG
			).show()
			globalLogger.logE("onCreate") { throwable }
		}
	}


	override fun onStart() {
		super.onStart()
		if (isMeasured) {
			viewCarrier?.resume()
		}
	}


	override fun onFirstMeasure() {
		val viewCarrier = viewCarrier
		val state = state
		if (viewCarrier == null || state == null) {
			isMeasured = false
			onBackPressed()
		} else {
			isMeasured = true
			viewCarrier.initState(state)
			viewCarrier.resume()
		}
	}


	override fun onStop() {
		super.onStop()
		viewCarrier?.let { viewCarrier ->
			viewCarrier.pause()
			state = viewCarrier.state
		}
	}


	override fun onDestroy() {
		super.onDestroy()
		viewCarrier?.close()
		viewCarrier = null
	}



	/**
	 * The default ignores the bundle and starts from initState; override it together with
	 * implementSerializeState to restore saved state.
	 */
	protected open fun implementParseState(bundle: Bundle): State {
		return initState()
	}

	override fun onSaveInstanceState(stateBundle: Bundle) {
		super.onSaveInstanceState(stateBundle)
		viewCarrier?.let { if (it.isStateApplied) {
			implementSerializeState(
				stateBundle,
				it.state
			)
		} }
	}

	protected open fun implementSerializeState(bundle: Bundle, state: State) {

	}


	abstract class UnitState : CarrierActivity<Unit>() {
		final override fun initState() = Unit
	}
}
