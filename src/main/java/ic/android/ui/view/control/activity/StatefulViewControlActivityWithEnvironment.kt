/*
 * Hosts a stateful View controller as an activity's content and ties it to the activity lifecycle.
 * onCreate builds the controller, restores or creates its state and sets the returned View as
 * content; onStart and onStop resume and pause it when it is Pausable; onSaveInstanceState stores
 * its serialized state under a bundle key; onDestroy closes it and drops the reference. Subclasses
 * supply environment, controller, initial state and the Bundle conversions.
 */
package ic.android.ui.view.control.activity

import android.os.Bundle
import android.view.View

import ic.android.ui.activity.decor.DecoratedActivity
import ic.android.util.bundle.set
import ic.design.control.gen.GenerativeStatefulControllerWithEnv
import ic.interfaces.pausable.Pausable
import ic.interfaces.stateful.Stateful

abstract class StatefulViewControlActivityWithEnvironment<State : Any, Environment>
    : DecoratedActivity() {

    // Properties

    private var viewController: GenerativeStatefulControllerWithEnv<View, State, Environment>? =
        null

    // Lifecycle

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        viewController = initViewController()
        // Present only when the activity is recreated with saved state; a null saved bundle or
        // missing key starts from initState.
        val viewControllerStateBundle: Bundle? = stateBundle?.getBundle("viewControllerState")
        setContentView(
            viewController!!.openWithState(
                if (viewControllerStateBundle == null) {
                    initState()
                } else {
                    implementParseState(viewControllerStateBundle)
                },
                initEnvironment()
            )
        )
    }

    override fun onStart() {
        super.onStart()
        viewController?.let {
            if (it is Pausable) it.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        viewController?.let {
            if (it is Pausable) it.pause()
        }
    }

    override fun onSaveInstanceState(stateBundle: Bundle) {
        super.onSaveInstanceState(stateBundle)
        viewController?.let {
            // The cast assumes the controller also implements Stateful for the same State type.
            @Suppress("UNCHECKED_CAST")
            stateBundle.set(
                "viewControllerState",
                implementSerializeState((it as Stateful<State>).state)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewController!!.close()
        viewController = null
    }

    // Implementation

    protected abstract fun initEnvironment(): Environment
    protected abstract fun initViewController(): GenerativeStatefulControllerWithEnv<View, State, Environment>
    protected abstract fun initState(): State
    protected abstract fun implementParseState(bundle: Bundle): State
    protected abstract fun implementSerializeState(state: State): Bundle

}
