/*
 * Starts a service with an Intent whose extras carry a command bundle; the KClass overload builds
 * that bundle from key-value pairs and delegates to the Class overload.
 */
package ic.android.service.commands

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ic.android.util.bundle.Bundle

import kotlin.reflect.KClass

fun Context.startServiceCommand(serviceClass: Class<out Service>, commandBundle: Bundle) {
    startService(Intent(this, serviceClass).apply { putExtras(commandBundle) })
}

fun Context.startServiceCommand(serviceClass: KClass<out Service>, vararg commandBundleEntries: Pair<String, Any?>) {
    startServiceCommand(serviceClass.java, Bundle(*commandBundleEntries))
}
