/*
 * Lazily creates one Handler bound to the application's main looper, shared by every posting
 * helper in this package.
 */
package ic.android.util.handler

import android.os.Handler
import ic.android.BaseApplication
import ic.parallel.Lock

private var globalHandlerField: Handler? = null

private val globalHandlerLock = Lock()

val globalHandler: Handler
	get() {
		synchronized(globalHandlerLock) {
			if (globalHandlerField == null) globalHandlerField = Handler(BaseApplication.instance.mainLooper)
		}

		return globalHandlerField!!

	}
