/*
 * Drives a picker with two lists, driver services and courier services, and shows them from a
 * ServicesSelectorState. On open, each list gets item carriers. A click on an item builds a new
 * state that selects items equal to the clicked service and clears every item in the other list.
 * onUpdateState redraws both lists from the state. afterStateChanged passes the state to the
 * abstract onStateChanged, along with a one-shot flag telling whether a click caused the change.
 * The public setters recolor the labels, show or hide a screening view, and push the indicator
 * appearance.
 */
package tma.udrive.ui.common.servicesselector

import android.view.View
import android.widget.TextView
import ic.android.ui.view.screening.ScreeningView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.interfaces.iterable.ext.copyConvert
import tma.udrive.R
import tma.udrive.model.services.CourierService
import tma.udrive.model.services.DriverService

abstract class ServicesSelectorViewCarrier : GenerativeViewCarrier.UnitTransition<ServicesSelectorState>() {

    override fun initSubject() = inflateView(R.layout.services_selector)

    override fun onOpen(subject: View) {
        val driverServicesListView = subject.findViewById<DriverServicesListView>(R.id.driverServicesListView)
        driverServicesListView.init {
            object : DriverServicesItemViewCarrier() {
                /**
                 * The appearance is read through a getter on every access, so a later
                 * setIndicatorAppearance on the list view also reaches items that already exist.
                 */
                override val indicatorAppearance get() = driverServicesListView.indicatorAppearance
                override fun onServiceClick(service: DriverService) {
                    // The current state is captured before it is replaced, and the whole selection
                    // is rebuilt from it. For example, a click on the second driver service marks
                    // only driver items equal to it as selected, and every courier item becomes
                    // unselected.
                    val state = this@ServicesSelectorViewCarrier.state
                    // The flag is raised before the state is assigned, so the following
                    // afterStateChanged reports the change as user-initiated.
                    isInvokedByUserInteraction = true
                    this@ServicesSelectorViewCarrier.state = ServicesSelectorState(
                        driverServices = state.driverServices.copyConvert { item ->
                            ServicesSelectorState.DriverServicesItem(
                                driverService = item.driverService,
                                isSelected = item.driverService == service
                            )
                        },
                        courierServices = state.courierServices.copyConvert { item ->
                            ServicesSelectorState.CourierServicesItem(
                                courierService = item.courierService,
                                isSelected = false
                            )
                        }
                    )
                }
            }
        }
        val courierServicesListView = subject.findViewById<CourierServicesListView>(R.id.courierServicesListView)
        courierServicesListView.init {
            object : CourierServicesItemViewCarrier() {
                override val indicatorAppearance get() = courierServicesListView.indicatorAppearance
                /**
                 * This mirrors the driver handler: all driver items are cleared, and only courier
                 * items equal to the clicked service are selected.
                 */
                override fun onServiceClick(service: CourierService) {
                    val state = this@ServicesSelectorViewCarrier.state
                    isInvokedByUserInteraction = true
                    this@ServicesSelectorViewCarrier.state = ServicesSelectorState(
                        driverServices = state.driverServices.copyConvert { item ->
                            ServicesSelectorState.DriverServicesItem(
                                driverService = item.driverService,
                                isSelected = false
                            )
                        },
                        courierServices = state.courierServices.copyConvert { item ->
                            ServicesSelectorState.CourierServicesItem(
                                courierService = item.courierService,
                                isSelected = item.courierService == service
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Both lists are drawn only from state. The Unit transition carries nothing and is ignored.
     */
    override fun onUpdateState(subject: View, state: ServicesSelectorState, transition: Unit?) {
        subject.findViewById<DriverServicesListView>(R.id.driverServicesListView).let { view ->
            view.setItems(state.driverServices)
        }
        subject.findViewById<CourierServicesListView>(R.id.courierServicesListView).let { view ->
            view.setItems(state.courierServices)
        }
    }

    // Set by a service click so the next state change is reported as user-initiated
    private var isInvokedByUserInteraction: Boolean = false

    /**
     * The flag is copied and then reset, so it covers a single change. A later state assignment
     * from code reports false.
     */
    override fun afterStateChanged() {
        val isInvokedByUserInteraction = isInvokedByUserInteraction
        this.isInvokedByUserInteraction = false
        onStateChanged(state, isInvokedByUserInteraction)
    }

    protected abstract fun onStateChanged(
        state: ServicesSelectorState,
        isInvokedByUserInteraction: Boolean
    )

    /**
     * Applies one ARGB color to the two section labels only, not to the list items.
     */
    fun setTextColorArgb(colorArgb: Int) {
        subject.findViewById<TextView>(R.id.driverServicesLabelTextView).let { view ->
            view.setTextColor(colorArgb)
        }
        subject.findViewById<TextView>(R.id.courierServicesLabelTextView).let { view ->
            view.setTextColor(colorArgb)
        }
    }

    /**
     * Disabling interaction makes the screening view visible. Enabling it sets the view to GONE,
     * which also removes it from layout.
     */
    fun setUserInteractionEnabled(isUserInteractionEnabled: Boolean) {
        subject.findViewById<ScreeningView>(R.id.servicesSelectorScreeningView).let { view ->
            view.setVisibility(
                if (isUserInteractionEnabled) View.GONE else View.VISIBLE
            )
        }
    }

    /**
     * Both list views get the same appearance, and their item carriers read it back through their
     * getters.
     */
    fun setIndicatorAppearance(indicatorAppearance: ServiceSelectorIndicatorAppearance) {
        subject.findViewById<DriverServicesListView>(R.id.driverServicesListView).let { view ->
            view.indicatorAppearance = indicatorAppearance
        }
        subject.findViewById<CourierServicesListView>(R.id.courierServicesListView).let { view ->
            view.indicatorAppearance = indicatorAppearance
        }
    }
}
