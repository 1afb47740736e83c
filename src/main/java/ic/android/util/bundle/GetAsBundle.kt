/*
 * Reads a nested Bundle; the required form throws NullPointerException when the key is absent.
 */
package ic.android.util.bundle

import android.os.Bundle

fun Bundle.getAsBundleOrNull(key: String): Bundle? =
    getBundle(key)

fun Bundle.getAsBundle(key: String): Bundle =
    getBundle(key)!!
