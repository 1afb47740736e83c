/*
 * Wraps a function as a complete map, calling it anew on every lookup with nothing cached.
 */
package ic.struct.map.complete

fun <Key, Value> CompleteMap(keyToValue: (Key) -> Value): CompleteMap<Key, Value> {

    return object : BaseCompleteMap<Key, Value>() {

        override fun get(key: Key): Value {
            return keyToValue(key)
        }
    }
}
