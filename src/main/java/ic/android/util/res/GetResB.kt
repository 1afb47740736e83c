package ic.android.util.res

import ic.android.BaseApplication

/**
 * Returns the boolean resource with the given id
 */
fun getResB(resId: Int): Boolean =
    BaseApplication.instance.resources.getBoolean(resId)
