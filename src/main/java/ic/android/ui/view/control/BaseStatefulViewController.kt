/*
 * Binds the environment to ViewEnvironment and takes the required Android context from it.
 */
package ic.android.ui.view.control

import android.content.Context

abstract class BaseStatefulViewController<State : Any>
    : BaseStatefulViewControllerWithEnv<State, ViewEnvironment>(), StatefulViewController<State> {

    override val context: Context get() = environment.context

}
