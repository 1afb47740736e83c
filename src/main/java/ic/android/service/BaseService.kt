/*
 * Service base whose onBind gives every client a Binder holding this service instance, and whose
 * start commands pass any intent extras to the overridable onCommand hook.
 */
package ic.android.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/* -------------------------------------------- Base --------------------------------------------- */

abstract class BaseService : Service() {

    /* ----------------------------------- Binder ----------------------------------- */

    class Binder(

        val serviceInstance: BaseService

    ) : android.os.Binder()

    /* ------------------------------ Overrides ----------------------------- */

    override fun onBind(intent: Intent): IBinder =
        Binder(serviceInstance = this)

    /* ------------- Handling commands ------------- */

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        val result = super.onStartCommand(intent, flags, startId)

        /**
         * Intents without extras skip onCommand, but the superclass's start mode is still
         * returned.
         */
        intent.extras?.let { commandBundle -> onCommand(commandBundle) }

        return result
    }

    protected open fun onCommand(commandBundle: Bundle) = Unit

}
