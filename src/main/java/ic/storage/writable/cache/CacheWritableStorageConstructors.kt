/*
 * Wraps a writable storage as the source of a write-behind CacheWritableStorage.
 */
package ic.storage.writable.cache

import ic.storage.writable.WritableStorage

inline fun <Key : Any> CacheWritableStorage(
        sourceWritableStorage: WritableStorage<Key>
) = object : CacheWritableStorage<Key>() {
    override val sourceStorage = sourceWritableStorage
}
