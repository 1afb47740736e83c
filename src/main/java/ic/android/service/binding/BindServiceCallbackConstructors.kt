/*
 * Builds a BindServiceCallback from two plain lambdas.
 */
package ic.android.service.binding

import ic.android.service.BaseService

fun <ServiceType : BaseService> BindServiceCallback(
    onFinish: () -> Unit,
    onSuccess: (ServiceBinding<ServiceType>) -> Unit
) =
    object : BindServiceCallback<ServiceType> {

        // Each override only forwards to the matching lambda given to the builder function.
        override fun onFinish() = onFinish()

        override fun onSuccess(binding: ServiceBinding<ServiceType>) = onSuccess(binding)

    }
