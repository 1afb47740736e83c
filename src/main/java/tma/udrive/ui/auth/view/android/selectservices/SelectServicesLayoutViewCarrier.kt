/*
 * Drives the service-selection step of authorization. initSubject only inflates the layout. onOpen
 * styles the selector, enables interaction, and wires the selector and the skip link to the
 * abstract callbacks. onUpdateState shows the state's service as selected and makes the skip link
 * clickable again.
 */
package tma.udrive.ui.auth.view.android.selectservices

import android.view.View
import android.widget.TextView
import ic.android.BaseApplication
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.model.services.UserService
import tma.udrive.ui.auth.view.AuthViewState
import tma.udrive.ui.common.servicesselector.ServicesSelectorView

abstract class SelectServicesLayoutViewCarrier :
    GenerativeViewCarrier.UnitTransition<AuthViewState.SelectServices>()
{


    protected abstract fun skipSelectServicesStep()

    protected abstract fun onSelectedServicesChanged(userService: UserService?)

    override fun initSubject(): View {
        return inflateView(R.layout.auth_select_services)
    }

    override fun onOpen(subject: View) {
        subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView).apply {
            setTextColorArgb(BaseApplication.instance.resources.getColor(R.color.black))
            setUserInteractionEnabled(true)
            setOnSelectedServicesChangedAction { service, isChanged ->
                if (isChanged && service != null) {
                    onSelectedServicesChanged(service)
                }
            }
        }

        subject.findViewById<TextView>(R.id.skipThisStepTextView).apply {
            setOnClickListener {
                // Turning clickability off blocks repeat taps from skipping twice until
                // onUpdateState turns it back on.
                subject.findViewById<TextView>(R.id.skipThisStepTextView).isClickable = false
                skipSelectServicesStep()
            }
        }

    }

    override fun onUpdateState(subject: View, state: AuthViewState.SelectServices, transition: Unit?) {
        subject.findViewById<TextView>(R.id.skipThisStepTextView).isClickable = true
        subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView).setSelectedService(state.userService)
    }


}
