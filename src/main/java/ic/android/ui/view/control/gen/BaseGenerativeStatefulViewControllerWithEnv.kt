/*
 * Adapts the generic generative stateful controller base to Android views, fixing the produced
 * type to View. Subclasses get context, parent view and activity shortcuts and an inflation
 * helper, all resolved through environment on every call.
 */
package ic.android.ui.view.control.gen

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import ic.android.ui.view.control.ViewEnvironment
import ic.design.control.gen.BaseGenerativeStatefulControllerWithEnv

abstract class BaseGenerativeStatefulViewControllerWithEnv<
	State, Environment: ViewEnvironment
> : BaseGenerativeStatefulControllerWithEnv<View, State, Environment>() {
	
	protected val context: Context get() = environment.context
	
	// Throws NullPointerException when environment.parentView is null.
	protected val parentView: ViewGroup get() = environment.parentView!!
	
	// A context that is not an Activity makes this cast throw ClassCastException.
	protected val activity: Activity get() = context as Activity
	
	protected fun inflateView(@LayoutRes layoutResId: Int): View {
		val context = environment.context
		val parentView = environment.parentView
		// attachToRoot false keeps the inflated view detached; the parent, when present, only
		// supplies layout params for the root.
		return LayoutInflater.from(context).inflate(layoutResId, parentView, false)
	}
}
