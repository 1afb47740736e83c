/*
 * Storage base whose emptying and removal fall back to WritableStorage's default behaviour, marked
 * for overriding.
 */
package ic.storage.writable

import ic.annotations.ToOverride
import ic.storage.BaseStorage

abstract class BaseWritableStorage<Key : Any> : BaseStorage<Key>(), WritableStorage<Key> {

    @ToOverride
    override fun empty() {
        super<WritableStorage>.empty()
    }

    @ToOverride
    override fun removeOrThrowNotExists(key: Key) {
        super<WritableStorage>.removeOrThrowNotExists(key)
    }

}
