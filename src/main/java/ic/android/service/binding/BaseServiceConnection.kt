/*
 * Connection base that unwraps a BaseService.Binder into its service instance and hands it to
 * onBind; a null binder or one of another type is silently ignored.
 */
package ic.android.service.binding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import ic.android.service.BaseService

/* -------------------------------------------- Base --------------------------------------------- */

abstract class BaseServiceConnection : ServiceConnection {

    /* --------------------------------- Overrides ---------------------------------- */

    override fun onServiceConnected(name: ComponentName?, serviceBinder: IBinder?) {

        (serviceBinder as? BaseService.Binder)?.let { baseServiceBinder ->
            onBind(baseServiceBinder.serviceInstance)
        }
    }

    /**
     * Loss of the connection is ignored, and subclasses are not told about it.
     */
    override fun onServiceDisconnected(name: ComponentName?) = Unit

    /* ---------------------------------- Abstract ----------------------------------- */

    abstract protected fun onBind (service: BaseService)

}
