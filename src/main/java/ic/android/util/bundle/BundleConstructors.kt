/*
 * Builds a Bundle from key-value pairs, storing each one through the set operator.
 */
package ic.android.util.bundle

import android.os.Bundle

fun Bundle(vararg entries: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    entries.forEach { (key, value) ->
        bundle[key] = value
    }
    return bundle
}
