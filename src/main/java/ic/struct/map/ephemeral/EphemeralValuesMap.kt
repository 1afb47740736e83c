/*
 * Keeps keys in a hash map and wraps each non-null value in a variable built by the supplied
 * factory, so a value can vanish while its key stays. Every public member is synchronized and
 * first runs a cleanup that removes keys whose wrapped value reads null. The cleanup runs at most
 * once per interval, measured from the last cleanup or the last emptying.
 */
package ic.struct.map.ephemeral

import ic.interfaces.iterable.ext.forEach
import ic.struct.map.editable.BaseEditableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.struct.set.countable.CountableSet
import ic.struct.value.Val

open class EphemeralValuesMap<Key, Value>(
    private val createEphemeralVariable: (Value) -> Val<Value?>
) : BaseEditableMap<Key, Value>(){

    private val implementation : EditableMap<Key, Val<Value?>> =
        HashMap()

    /**
     * 1000 ms × 60 × 4 = 240,000 ms, so cleanup runs at most once every four minutes.
     */
    private val cleanUpMinimumFrequency = 1000L * 60 * 4

    private var lastCleanUpTime = System.currentTimeMillis()

    // Drops the entries whose ephemeral values are gone
    @Synchronized
    private fun cleanUpIfNeeded() {
        if (System.currentTimeMillis() - lastCleanUpTime < cleanUpMinimumFrequency) return
        implementation.keys.forEach { key ->
            if (implementation[key]?.value == null) {
                // Setting null removes the key, so gone values stop showing up in keys.
                implementation[key] = null
            }
        }
        lastCleanUpTime = System.currentTimeMillis()
    }

    override val keys: CountableSet<Key> @Synchronized get() {
        cleanUpIfNeeded()
        return implementation.keys
    }

    @Synchronized override fun get(key: Key): Value? {
        cleanUpIfNeeded()
        // A key whose wrapped value is gone already reads null here, before any cleanup removes
        // the key.
        return implementation[key]?.value
    }

    @Synchronized override fun set(key: Key, value: Value?) {
        cleanUpIfNeeded()
        if (value == null) {
            // Null removes the key instead of storing a wrapper around null.
            implementation[key] = null
        } else {
            implementation[key] = createEphemeralVariable(value)
        }
    }

    @Synchronized override fun empty() {
        implementation.empty()
        // Restarts the interval, since an emptied map has nothing left to clean.
        lastCleanUpTime = System.currentTimeMillis()
    }

}
