/*
 * Adapts the generic generative set-state controller base with transitions to Android by fixing
 * the produced type to View. It gives subclasses context, parent view and activity shortcuts plus
 * layout inflation, each read from environment at the moment of the call.
 */
package ic.android.ui.view.control.gen

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import ic.android.ui.view.control.ViewEnvironment
import ic.design.control.gen.BaseGenerativeSetStateControllerWithTransAndEnv

abstract class BaseGenerativeSetStateViewControllerWithTransAndEnv<
	State, Transition, Environment: ViewEnvironment
>
	: BaseGenerativeSetStateControllerWithTransAndEnv<View, State, Transition, Environment>()
{
	
	protected val context: Context get() = environment.context
	
	// Fails with NullPointerException if the environment carries no parent view.
	protected val parentView: ViewGroup get() = environment.parentView!!
	
	// Casts without checking, so a non-Activity context throws ClassCastException.
	protected val activity: Activity get() = context as Activity
	
	protected fun inflateView(@LayoutRes layoutResId: Int): View {
		val context = environment.context
		val parentView = environment.parentView
		// Inflates against the parent for layout params but does not attach; a null parent is
		// accepted, leaving the root's XML layout params unused.
		return LayoutInflater.from(context).inflate(layoutResId, parentView, false)
	}
}
