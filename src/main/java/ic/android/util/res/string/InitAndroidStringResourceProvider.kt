/*
 * Installs the Android resource-backed provider as the global string resource provider.
 */
package ic.android.util.res.string

import ic.storage.assets.res.string.stringResourceProvider

fun initAndroidStringResourceProvider () {

    stringResourceProvider = AndroidStringResourceProvider

}
