/*
 * Detects Android by probing for an Android framework class and caches the answer under a lock.
 */
package ic.system

import ic.base.reflect.getClassByNameOrNull
import ic.parallel.Lock
import ic.throwables.NotExists

fun isAndroid(): Boolean {

    synchronized(lock) {

        // The probe runs only on the first call; the NotExists thrown for a missing class becomes
        // false.
        if (isAndroidField == null) isAndroidField = try {
            getClassByNameOrNull("android.app.Application") ?: throw NotExists("className: ${"android.app.Application"}")
            true
        } catch (notExists: NotExists) { false }

        return isAndroidField!!

    }

}


private var isAndroidField: Boolean? = null

private val lock = Lock()
