/*
 * Adapts the generic generative controller base, which has no state, to Android by producing View.
 * It exposes the environment's context, parent view and activity, and inflates layouts, looking
 * each up through environment per access.
 */
package ic.android.ui.view.control.gen

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import ic.android.ui.view.control.ViewEnvironment
import ic.design.control.gen.BaseGenerativeControllerWithEnv

abstract class BaseGenerativeViewControllerWithEnv<Environment: ViewEnvironment>
	: BaseGenerativeControllerWithEnv<View, Environment>()
{
	
	protected val context: Context get() = environment.context
	
	/**
	 * Uses a non-null assertion, so a missing parent view throws NullPointerException.
	 */
	protected val parentView: ViewGroup get() = environment.parentView!!
	
	/**
	 * ClassCastException results when the context is not an Activity.
	 */
	protected val activity: Activity get() = context as Activity
	
	protected fun inflateView(@LayoutRes layoutResId: Int): View {
		val context = environment.context
		val parentView = environment.parentView
		// The view is created detached; a non-null parent gives its root layout params, a null one
		// leaves them unset.
		return LayoutInflater.from(context).inflate(layoutResId, parentView, false)
	}
}
