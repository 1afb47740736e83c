/*
 * Shows a view carrier as an overlay. It opens the carrier against the content frame, adds the
 * returned view, sets the state, then resumes the carrier.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.view.ViewGroup
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.ui.viewcarrier.ViewCarrier
import ic.interfaces.cancelable.Cancelable

inline fun <State : Any> Activity.addOverlayView(
    viewCarrier: GenerativeViewCarrier<State, *>,
    state: State
): Cancelable {

    val env = ViewCarrier.Environment(this, findViewById<ViewGroup>(android.R.id.content))
    val view = viewCarrier.open(env)
    addOverlayView(view)
    viewCarrier.initState(state)
    viewCarrier.resume()

    // Cancel closes the carrier first and only then takes its view out of the container.
    return object : Cancelable {
        override fun cancel() {
            viewCarrier.close()
            removeOverlayView(view)
        }
    }

}
