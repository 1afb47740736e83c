package ic.storage.writable.cache

import ic.parallel.thread.Thread
import ic.storage.writable.BaseWritableStorage
import ic.storage.writable.WritableStorage
import ic.struct.list.List
import ic.struct.map.ephemeral.EphemeralValuesMap
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet
import ic.struct.value.ephemeral.Soft
import ic.throwables.AlreadyExists
import ic.throwables.Break

import java.util.HashSet

/**
 * Writes go to the in-memory caches at once and reach sourceStorage later on one background
 * thread.
 */
abstract class CacheWritableStorage<Key : Any> : BaseWritableStorage<Key>() {

    protected abstract val sourceStorage : WritableStorage<Key>

    /**
     * True while a writer thread is running, so only one is started at a time.
     */
    private var writing = false
    private val keysCache = HashSet<Key>()
    /**
     * Values are held softly and may vanish under memory pressure; a miss reloads them from
     * sourceStorage.
     */
    private val valuesCache = EphemeralValuesMap<Key, Any>(::Soft)
    private val keysToWrite = HashSet<Key>()

    /**
     * Returns a copy, so callers can iterate while other threads write.
     */
    override val keys: CountableSet<Key> get() {
        val set: EditableSet<Key> = ic.struct.set.editable.hash.HashSet()
        for (key in keysCache) set.add(key)
        return set as CountableSet<Key>
    }

    override fun implementGet(
            key: Key,
            constructorArgClasses: List<Class<out Any>>,
            constructorArgs: List<Any?>
    ) = synchronized(this) {
        // keysCache is the source of truth, so a key not yet flushed still reads back.
        if (key !in keysCache) return@synchronized null
        if (!valuesCache.containsKey(key)) {
            val value = sourceStorage.get<Any>(key)
            valuesCache[key] = value
            value
        } else {
            valuesCache[key]
        }
    }

    override fun set(key: Key, value: Any?) {
        synchronized(this) {
            if (value == null) keysCache -= key
            else keysCache += key
            valuesCache[key] = value
            // A key already queued is not queued again; the writer reads the latest cached value
            // when it gets there.
            if (key !in keysToWrite) {
                keysToWrite += key
                if (!writing) {
                    writing = true
                    object : Thread() {
                        override fun doInBackground() {
                            try {
                                while (true) {
                                    val keyToWrite = synchronized(this@CacheWritableStorage) {
                                        if (keysToWrite.isEmpty()) {
                                            // Cleared under the same lock that checks the queue,
                                            // so a concurrent set either sees a live writer or
                                            // starts a new one.
                                            writing = false
                                            throw Break
                                        }
                                        val x = keysToWrite.first()
                                        keysToWrite -= x
                                        x
                                    }
                                    // Written outside the lock so slow source writes don't block
                                    // readers and writers.
                                    sourceStorage[keyToWrite] = valuesCache[keyToWrite]
                                }
                            } catch (b: Break) {
                                return
                            }
                        }
                    }.start()
                }
            }
        }
    }

    @Throws(AlreadyExists::class)
    override fun createFolderOrThrowAlreadyExists(key: Key) : CacheWritableStorage<Key> {
        val sourceFolder = sourceStorage.createFolderOrThrowAlreadyExists(key)
        return CacheWritableStorage(sourceFolder)
    }

}
