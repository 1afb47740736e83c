/*
 * Stateful control activity whose environment uses the activity itself as context and its
 * containerView as parent.
 */
package ic.android.ui.view.control.activity

import ic.android.ui.view.control.ViewEnvironment

abstract class StatefulViewControlActivity<State : Any>
    : StatefulViewControlActivityWithEnvironment<State, ViewEnvironment>() {

    override fun initEnvironment() = ViewEnvironment(
        context = this,
        parentView = containerView
    )

}
