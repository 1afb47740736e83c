/*
 * Wraps an inner view carrier so it can be shown as a popup. initSubject creates the inner carrier
 * and opens it with the environment's view carrier environment and the initial view state. Resume,
 * pause and close are forwarded to the inner carrier, and the reference is cleared on close.
 */
package ic.android.ui.popup

import android.view.View
import ic.android.ui.viewcarrier.ViewCarrier
import ic.pattern.carrier.GenerativeCarrier

abstract class PopupCarrier<ViewState: Any> : GenerativeCarrier.UnitState<View, PopupCarrier.Environment>() {

	protected abstract val initialViewState: ViewState

	override fun initSubject(): View {
		viewCarrier = initViewCarrier()
		return viewCarrier!!.open(
			environment.viewCarrierEnvironment,
			initialViewState
		)
	}

	override fun onResume() = viewCarrier!!.resume()
	override fun onPause() = viewCarrier!!.pause()
	override fun onClose() {
		viewCarrier!!.close()
		viewCarrier = null
	}

	private var viewCarrier: GenerativeCarrier<View, ViewState, ViewCarrier.Environment, *>? = null

	protected abstract fun initViewCarrier(): GenerativeCarrier<View, ViewState, ViewCarrier.Environment, *>

	open fun onClosePopup() = Unit

	abstract class Environment {
		abstract val viewCarrierEnvironment: ViewCarrier.Environment
		abstract fun closePopup()
	}

	fun closePopup() {
		// Does nothing once the carrier is no longer open.
		if (!isOpen) return
		environment.closePopup()
	}

}
