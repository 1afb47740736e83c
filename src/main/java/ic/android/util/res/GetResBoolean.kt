/*
 * Reads a boolean resource from the application's Resources, which throws
 * Resources.NotFoundException for an unknown id.
 */
package ic.android.util.res

import ic.android.BaseApplication

/**
 * Returns the boolean resource with the given id
 */
fun getResBoolean(
    resId: Int
): Boolean {
    return BaseApplication.instance.resources.getBoolean(resId)
}
