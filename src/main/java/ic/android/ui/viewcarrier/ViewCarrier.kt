package ic.android.ui.viewcarrier

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ic.pattern.carrier.Carrier

/**Specifies state and functionality of an Android UI [View],
 * and allows to adapt such view for different environments and uses and modify state of that [View]. **/
@Deprecated("Use ViewController")
abstract class ViewCarrier<State: Any, TransitionType: Any>: Carrier<View, State, ViewCarrier.Environment, TransitionType>() {
	
	/**Android UI [View] lifecycle environment. **/
	class Environment(
		val activity: Activity,
		val parentView: ViewGroup?
	)
	
	
	/**
	 * Only valid while the carrier has an environment, that is, between open and close; otherwise
	 * this throws.
	 */
	protected open val activity: Activity get() = environment!!.activity
	
	
	/**[ViewCarrier] without a transition on state change. **/
	abstract class UnitTransition<State: Any>: ViewCarrier<State, Unit>()
	
	
}
