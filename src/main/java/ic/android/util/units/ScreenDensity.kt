/*
 * Reads the display density again on every access; the JvmName gives Java callers screenDensity().
 */
package ic.android.util.units

import ic.android.BaseApplication

val screenDensity: Float get() = BaseApplication.instance.resources.displayMetrics.density

@JvmName("screenDensity") fun getScreenDensity() = screenDensity
