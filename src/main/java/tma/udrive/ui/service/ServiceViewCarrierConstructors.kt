/*
 * Creates a ServiceViewCarrier whose onNotAuthorized hook just invokes the given lambda.
 */
package tma.udrive.ui.service

internal fun ServiceViewCarrier(
    onNotAuthorized: () -> Unit,
): ServiceViewCarrier =
    object : ServiceViewCarrier() {
        override fun onNotAuthorized() {
            onNotAuthorized.invoke()
        }
    }
