/*
 * Adapts the generic generative set-state controller base to Android by fixing its produced type
 * to View and giving subclasses shortcuts into the environment. Each shortcut rereads environment
 * on every access, so it follows whatever environment is current rather than a cached copy.
 */
package ic.android.ui.view.control.gen

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import ic.android.ui.view.control.ViewEnvironment
import ic.design.control.gen.BaseGenerativeSetStateControllerWithEnv

abstract class BaseGenerativeSetStateViewControllerWithEnv<
		State, Environment: ViewEnvironment
> : BaseGenerativeSetStateControllerWithEnv<View, State, Environment>() {
	
	protected val context: Context get() = environment.context
	
	// Throws NullPointerException when the environment has no parent view; inflateView instead
	// tolerates a null parent.
	protected val parentView: ViewGroup get() = environment.parentView!!
	
	// Throws ClassCastException when the context is not an Activity, for example an application
	// context.
	protected val activity: Activity get() = context as Activity
	
	protected fun inflateView(@LayoutRes layoutResId: Int): View {
		val context = environment.context
		val parentView = environment.parentView
		// With attachToRoot false the parent only supplies layout params and the view is not added
		// to it; with a null parent the root's XML layout params are dropped.
		return LayoutInflater.from(context).inflate(layoutResId, parentView, false)
	}
}
