/*
 * Handle to a bound service, given out when binding succeeds. Closing it unbinds the connection
 * from the context that bound it, then drops both references so later close calls do nothing.
 */
package ic.android.service.binding

import android.content.Context

import ic.android.service.BaseService
import ic.interfaces.closeable.Closeable

/* ------------------------------------------- Base ---------------------------------------------- */

class ServiceBinding<ServiceType : BaseService>(

    context: Context,

    connection: BaseServiceConnection,

    private val service: ServiceType

) : Closeable {

    /* ---------------------------------- Properties ---------------------------------- */

    private var context: Context? = context

    /**
     * Context and connection are nullable only so close can clear them.
     */
    private var connection: BaseServiceConnection? = connection

    /* ---------------------------------- Access properties --------------------------------- */

    fun getService(): ServiceType = service

    /* ---------------------------------- Overrides --------------------------------- */

    override fun close() {
        // Local copies let the null checks smart-cast these mutable fields.
        val context = context
        val connection = connection
        if (context != null && connection != null) {
            context.unbindService(connection)
        }
        this.context = null
        this.connection = null
    }

}
