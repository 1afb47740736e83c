/*
 * Shows a call-to-action button for a CallToAction state. The layout is inflated once, onOpen
 * wires the button's tap, and each state update sets the button's text and visibility. A tap
 * passes the current state's url to the abstract goToView.
 */
package tma.udrive.ui.calltoaction

import android.view.View
import android.widget.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.model.calltoaction.CallToAction
import tma.udrive.model.orNotAvailable

abstract class CallToActionViewCarrier :
    GenerativeViewCarrier.UnitTransition<CallToAction>()
{


    protected abstract fun goToView(url: String)

    protected abstract fun goToAuthorization()

    override fun initSubject(): View {
        return inflateView(R.layout.call_to_action)
    }

    override fun onOpen(subject: View) {
        subject.findViewById<TextView>(R.id.callToActionButton).setOnClickListener {
            // state is read when the tap happens, not captured in onOpen, so the url comes from
            // whatever state the carrier holds at that moment.
            goToView(state.url)
        }
    }

    override fun onUpdateState(subject: View, state: CallToAction, transition: Unit?) {
        // An empty text hides the button, and a later state with text shows it again.
        if (state.text == "") {
            subject.findViewById<TextView>(R.id.callToActionButton).visibility = View.GONE
        } else {
            subject.findViewById<TextView>(R.id.callToActionButton).visibility = View.VISIBLE
        }
        subject.findViewById<TextView>(R.id.callToActionButton).text = state.text.orNotAvailable()
    }
}
