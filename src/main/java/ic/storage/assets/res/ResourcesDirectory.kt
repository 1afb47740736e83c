/*
 * Resolves the resources directory object once, under a lock, and returns the same instance
 * afterwards. If the lookup by class name yields null, an EmptyStringKeyStorage is cached instead.
 */
package ic.storage.assets.res

import ic.base.reflect.getObjectByNameOrNull
import ic.parallel.Lock
import ic.storage.stringkey.EmptyStringKeyStorage
import ic.storage.stringkey.StringKeyStorage

private var cached : StringKeyStorage? = null

private val lock = Lock()

fun getResourcesDirectory (): StringKeyStorage {
    synchronized(lock) {
        if (cached == null) {
            // If a found object is not a StringKeyStorage, the cast throws ClassCastException.
            cached = getObjectByNameOrNull(
                "ic.storage.assets.res.ResourcesDirectoryImplementation"
            ) as StringKeyStorage? ?: EmptyStringKeyStorage()
        }
        return cached!!
    }
}
