/*
 * Wraps a countable map as a read-only Java map view, reading values through the given lookup
 * function on demand rather than copying them up front. Size and emptiness delegate to the source
 * map, while entries and values are rebuilt on each access.
 */
package ic.struct.map.countable.abstr

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.convert.ConvertCollection

import java.util.HashSet

fun <Key, Value> AbstractCountableMap<Key>.abstractAsJavaMap(
	getValueByKey: (key: Key) -> Value
): Map<Key, Value> {

	val countableKeys = keys

	return object : Map<Key, Value> {

		override val size get() = this@abstractAsJavaMap.count

		override fun isEmpty() = this@abstractAsJavaMap.isEmpty

		override fun containsValue(value: Value): Boolean {
			return values.contains(value)
		}

		override fun containsKey(key: Key): Boolean {
			return keys.contains(key)
		}

		override fun get(key: Key): Value? {
			return getValueByKey(key)
		}

		override val keys get() = countableKeys.asJavaSet

		/**
		 * Each call builds a fresh HashSet snapshot, calling the lookup once per key and capturing
		 * that value in its entry.
		 */
		override val entries: Set<Map.Entry<Key, Value>> get() {
			val set = HashSet<Map.Entry<Key, Value>>()
			countableKeys.forEach { k ->
				val v = getValueByKey(k)
				set.add(object : Map.Entry<Key, Value> {
					override val key get() = k
					override val value get() = v
				})
			}
			return set
		}

		override val values: Collection<Value> get() {
			return ConvertCollection(keys, getValueByKey).asJavaCollection
		}

	}
}
