/*
 * Keeps values read from or written to a writable source storage bound to it, so later changes
 * reach the source. Nested storages come back wrapped the same way. Values that report changes get
 * a watcher that stores them again under their key. Key listing and integer lookups pass straight
 * to the source, and new folders are wrapped on creation.
 */
package ic.storage.binding

import ic.interfaces.changeable.Changeable
import ic.storage.Storage
import ic.storage.writable.BaseWritableStorage
import ic.storage.writable.WritableStorage
import ic.struct.list.List
import ic.struct.set.countable.CountableSet
import ic.throwables.AlreadyExists

class BindingStorage <Key : Any> (private val sourceStorage : WritableStorage<Key>) : BaseWritableStorage<Key>() {

    override val keys : CountableSet<Key> get() = sourceStorage.keys

    override fun implementGet(
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Any? {
        return sourceStorage.get<Any>(key, constructorArgClasses, constructorArgs)?.let { value ->
            when (value) {
                is Storage<*> -> @Suppress("UNCHECKED_CAST") BindingStorage(value as WritableStorage<Key>)
                is Changeable -> {
                    // Write the value back to the source storage whenever it changes
                    value.onChangedEvent watch { sourceStorage.set(key, value) }
                    value
                }
                else -> value
            }
        }
    }

    override fun getAsInt64(key: Key) = sourceStorage getAsInt64 key

    override fun getAsInt64OrNull(key: Key) = sourceStorage getAsInt64OrNull key

    override fun set(key: Key, value: Any?) {
        if (value is Changeable)
            // The watcher is registered before the first write, so a change made during or after
            // that write is stored again under the same key.
            value.onChangedEvent watch { sourceStorage.set(key, value) }

        sourceStorage.set(key, value)
    }

    @Throws(AlreadyExists::class)
    override fun createFolderOrThrowAlreadyExists(key: Key): WritableStorage<Key> {
        return BindingStorage(sourceStorage.createFolderOrThrowAlreadyExists(key))
    }

}
