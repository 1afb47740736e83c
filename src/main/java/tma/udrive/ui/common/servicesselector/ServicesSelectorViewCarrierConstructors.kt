/*
 * Builds a ServicesSelectorViewCarrier from a lambda, which receives each new state and whether a
 * user click caused it.
 */
package tma.udrive.ui.common.servicesselector

fun ServicesSelectorViewCarrier(onStateChanged: (ServicesSelectorState, Boolean) -> Unit): ServicesSelectorViewCarrier {
    return object : ServicesSelectorViewCarrier() {
        override fun onStateChanged(state: ServicesSelectorState, isInvokedByUserInteraction: Boolean) {
            onStateChanged.invoke(state, isInvokedByUserInteraction)
        }
    }
}
