/*
 * Lets the Bundle set operator store additional value types.
 */
package ic.android.util.bundle

import android.os.Bundle

import ic.throwables.NotSupported

interface BundleSerializer {

    @Throws(NotSupported::class)
    fun serializeToBundle(bundle: Bundle, key: String, value: Any?)

}
