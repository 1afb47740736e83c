/*
 * Runs the stateful activity with Unit state, so saving writes an empty Bundle and restoring
 * ignores the saved one.
 */
package ic.android.ui.view.control.activity

import android.os.Bundle

abstract class ViewControlActivityWithEnvironment<Environment>
    : StatefulViewControlActivityWithEnvironment<Unit, Environment>() {

    // Implementation

    override fun initState() = Unit

    override fun implementParseState(bundle: Bundle) = Unit

    override fun implementSerializeState(state: Unit) =
        Bundle()

}
