/*
 * A base for generative carriers that produce Android Views in a ViewCarrier.Environment, with
 * helpers to inflate a layout and reach the activity. Nested variants fix the transition type, and
 * then also the state, to Unit.
 */
package ic.android.ui.viewcarrier

import android.app.Activity
import android.view.View
import androidx.annotation.LayoutRes
import ic.pattern.carrier.GenerativeCarrier

@Deprecated("Use GenerativeViewController")
abstract class GenerativeViewCarrier<State: Any, TransitionType: Any>: GenerativeCarrier<View, State, ViewCarrier.Environment, TransitionType>() {
	
	/**
	 * The view is inflated against parentView so its layout params resolve, but it is not
	 * attached. This works only while environment is set.
	 */
	protected fun inflateView(@LayoutRes resId: Int): View {
		val activity = environment!!.activity
		val view = activity.layoutInflater.inflate(
			resId,
			environment!!.parentView,
			false
		)
		return view
	}
	
	open val activity: Activity get() = environment!!.activity
	
	
	abstract class UnitTransition<State: Any>: GenerativeViewCarrier<State, Unit>() {
		
		override var state: State
			get() = super.state
			set(value) = setState(value)
		
		/**
		 * The first set passes a null transition because the state is not yet applied; later sets
		 * pass Unit. JvmName avoids a JVM clash with the property setter.
		 */
		@JvmName("setStateValue")
		fun setState(value: State) = setState(
			state = value,
			transition = if (isStateApplied) Unit else null
		)
		
	}
	
	
	
	
	abstract class UnitState: GenerativeViewCarrier.UnitTransition<Unit>() {
		
		override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {}
		
	}
	
}
