package ic.android.service.binding

import android.content.Context
import android.content.Intent

import ic.android.service.BaseService
import ic.interfaces.cancelable.Cancelable

import kotlin.reflect.KClass

/**
 * Binds with BIND_AUTO_CREATE and reports the service through callback; the returned Cancelable
 * suppresses later callbacks and unbinds a connection that arrives after it.
 */
fun <ServiceType : BaseService> Context.bindService(
    serviceClass: Class<ServiceType>,
    callback: BindServiceCallback<ServiceType>
) : Cancelable {

    /* ------------------------------------- Start binding ------------------------------------ */

    val intent = Intent(this, serviceClass)

    // Captured by both the connection and the Cancelable; set once cancel is called.
    var isCanceled: Boolean = false

    bindService(
        intent,
        object : BaseServiceConnection() {

            override fun onBind(service: BaseService) {

                // After cancel no callback runs, and the connection is unbound here.
                if (isCanceled) {
                    this@bindService.unbindService(this)
                    return
                }

                callback.onFinish()

                // The cast is unchecked; it assumes the bound service is an instance of
                // serviceClass.
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess(
                    binding = ServiceBinding(
                        context = this@bindService,
                        connection = this,
                        service = service as ServiceType
                    )
                )
            }

        },
        Context.BIND_AUTO_CREATE
    )

    return object : Cancelable {

        override fun cancel() { isCanceled = true }

    }

}

fun <ServiceType : BaseService> Context.bindService(
    serviceClass: KClass<ServiceType>,
    onFinish: () -> Unit,
    onSuccess: (ServiceBinding<ServiceType>) -> Unit
) : Cancelable =
    bindService(
        serviceClass = serviceClass.java,
        callback = BindServiceCallback(onFinish, onSuccess)
    )
