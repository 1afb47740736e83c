/*
 * Reads a key from whichever storage the subclass chooses for it. When no storage is chosen the
 * result is null. Otherwise the lookup and its constructor arguments go unchanged to that storage.
 */
package ic.storage.distributed

import ic.storage.BaseStorage
import ic.storage.Storage
import ic.struct.list.List
import ic.throwables.NotExists

abstract class DistributedStorage <Key : Any> : BaseStorage<Key>() {

    @Throws(NotExists::class)
    abstract fun getStorageToReadOrThrowNotExists(key: Key): Storage<Key>

    override fun implementGet(
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Any? {
        val storage: Storage<Key> = try {
            getStorageToReadOrThrowNotExists(key)
        }
        catch (e: NotExists) { return null }

        return storage.get(key, constructorArgClasses, constructorArgs)
    }

}
