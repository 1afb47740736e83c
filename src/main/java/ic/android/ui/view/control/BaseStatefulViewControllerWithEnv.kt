/*
 * Gives a stateful View controller an Android context and routes Pausable resume and pause to
 * hooks that default to no-ops.
 */
package ic.android.ui.view.control

import android.content.Context
import android.view.View

import ic.design.control.BaseStatefulControllerWithEnv

abstract class BaseStatefulViewControllerWithEnv<State : Any, Environment>
    : BaseStatefulControllerWithEnv<View, State, Environment>(),
    StatefulViewControllerWithEnv<State, Environment> {

    /**
     * Supplied by subclasses, for example from the environment.
     */
    protected abstract val context: Context

    override fun resume() =
        onResume()

    protected open fun onResume() = Unit

    override fun pause() =
        onPause()

    protected open fun onPause() = Unit

}
