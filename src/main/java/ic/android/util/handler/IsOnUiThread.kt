/*
 * True only on the thread that owns the application's main looper.
 */
package ic.android.util.handler

import ic.android.BaseApplication

val isOnUiThread: Boolean
get() =
	BaseApplication.instance.mainLooper.thread == Thread.currentThread()
