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

import java.util.HashMap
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
    /**
     * Filled from sourceStorage's keys on first use, so data stored before this instance reads back.
     */
    private val keysCache by lazy { HashSet<Key>(sourceStorage.keys.asJavaSet) }
    /**
     * Values are held softly and may vanish under memory pressure; a miss reloads them from the
     * values not yet written, else from sourceStorage.
     */
    private val valuesCache = EphemeralValuesMap<Key, Any>(::Soft)
    /**
     * Values not yet written, held strongly so a soft value cleared by the collector still reaches
     * sourceStorage.
     */
    private val valuesToWrite = HashMap<Key, Any?>()

    /**
     * Returns a copy, so callers can iterate while other threads write.
     */
    override val keys: CountableSet<Key> get() = synchronized(this) {
        val set: EditableSet<Key> = ic.struct.set.editable.hash.HashSet()
        for (key in keysCache) set.add(key)
        set as CountableSet<Key>
    }

    override fun implementGet(
            key: Key,
            constructorArgClasses: List<Class<out Any>>,
            constructorArgs: List<Any?>
    ) = synchronized(this) {
        // keysCache is the source of truth, so a key not yet flushed still reads back.
        if (key !in keysCache) return@synchronized null
        if (!valuesCache.containsKey(key)) {
            val value = if (key in valuesToWrite) valuesToWrite[key] else sourceStorage.get<Any>(key)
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
            // A key already queued is not queued again; the writer takes its latest value when it
            // gets there.
            val isQueued = key in valuesToWrite
            valuesToWrite[key] = value
            if (!isQueued) {
                if (!writing) {
                    writing = true
                    object : Thread() {
                        override fun doInBackground() {
                            try {
                                while (true) {
                                    val (keyToWrite, valueToWrite) = synchronized(this@CacheWritableStorage) {
                                        if (valuesToWrite.isEmpty()) {
                                            // Cleared under the same lock that checks the queue,
                                            // so a concurrent set either sees a live writer or
                                            // starts a new one.
                                            writing = false
                                            throw Break
                                        }
                                        val x = valuesToWrite.keys.first()
                                        x to valuesToWrite.remove(x)
                                    }
                                    // Written outside the lock so slow source writes don't block
                                    // readers and writers.
                                    sourceStorage[keyToWrite] = valueToWrite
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
