/*
 * Stateless control activity whose environment is the activity as context plus its containerView
 * as parent.
 */
package ic.android.ui.view.control.activity

import ic.android.ui.view.control.ViewEnvironment

abstract class ViewControlActivity
    : ViewControlActivityWithEnvironment<ViewEnvironment>() {

    override fun initEnvironment() = ViewEnvironment(
        context = this,
        parentView = containerView
    )

}
