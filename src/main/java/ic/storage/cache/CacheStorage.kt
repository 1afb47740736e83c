/*
 * Serves a source storage's key set and values from memory, guarding both with the instance lock.
 * Values go into an ephemeral map whose entries are held through Soft wrappers, and a value
 * missing there is fetched from the source and stored again.
 */
package ic.storage.cache

import ic.storage.BaseStorage
import ic.storage.Storage
import ic.struct.list.List
import ic.struct.map.ephemeral.EphemeralValuesMap
import ic.struct.set.countable.CountableSet
import ic.struct.value.ephemeral.Soft

abstract class CacheStorage <Key : Any> : BaseStorage<Key>() {

    protected abstract val sourceStorage : Storage<Key>

    private val cache = EphemeralValuesMap<Key, Any>(
        createEphemeralVariable = { value -> Soft(value) }
    )

    private var cachedKeys = null as CountableSet<Key>?

    override val keys : CountableSet<Key> get() {
        synchronized(this) {
            // The source key set is fetched on first use and that same set is returned on every
            // later call.
            return cachedKeys ?: sourceStorage.keys.also { set ->
                cachedKeys = set
            }
        }
    }

    override fun implementGet(
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Any? {
        synchronized(this) {
            if (containsKey(key)) {
                // A key that passes containsKey but is missing from the cache is read from the
                // source without the constructor arguments, and a null result is not cached.
                return cache[key] ?: sourceStorage.get<Any>(key)?.let { value ->
                    cache[key] = value
                    value
                }
            } else return null
        }
    }

}
