/*
 * Defines countable maps: a key set that can be walked, a value looked up per key, and iteration
 * over pairs. Copies are made by walking keys into a fresh HashMap. Nested implementations cover
 * an always-empty map, a live view over a java.util.Map, and Default. Default fills its own
 * java.util.HashMap from pairs, from keys plus a getter, or from generators.
 */
package ic.struct.map.countable

import ic.interfaces.getter.getter1.Getter1
import ic.interfaces.getter.getter2.Getter2
import ic.interfaces.iterable.Iterable
import ic.interfaces.iterable.ext.forEach
import ic.struct.map.countable.abstr.AbstractCountableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.struct.map.incomplete.IncompleteMap
import ic.struct.set.countable.CountableSet

interface CountableMap<Key, Value> : AbstractCountableMap<Key>, IncompleteMap<Key, Value>, Iterable<Pair<Key, Value>> {

    /**
     * The copy is a separate HashMap, so later changes to this map do not show in it, and changes
     * to the copy do not show here.
     */
    fun copy(): CountableMap<Key, Value> = HashMap<Key, Value>().also { map ->

        keys.forEach { key -> map[key] = get(key) }
    }

    fun toEditableMap(): EditableMap<Key, Value> = HashMap<Key, Value>().also { map ->

        keys.forEach { key -> map[key] = get(key) }
    }



    companion object



    /**
     * Has no entries, and get returns null for any key.
     */
    class Empty<Key, Value> : BaseCountableMap<Key, Value>() {

        private var keysField: CountableSet.Empty<Key>? = null
        @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
        override val keys: CountableSet.Empty<Key> get() {
            // Builds the empty key set on first access, then returns the same instance on every
            // later call.
            when (keysField) {
                null -> keysField = CountableSet.Empty()
            }
            return keysField!!
        }

        override fun get(key: Key): Value? {
            return null
        }
    }



    /**
     * Acts as a live view: keys wraps javaMap.keys again on each access, so changes to the backing
     * map show through. get returns null for absent keys.
     */
    open class FromJavaMap<Key, Value>(private val javaMap: Map<Key, Value>) : BaseCountableMap<Key, Value>() {

        override val keys: CountableSet<Key> get() = CountableSet.FromJavaSet(javaMap.keys)

        override fun get(key: Key): Value? {
            return javaMap[key]
        }
    }



    class Default<Key, Value>(javaMap: Map<Key, Value>) : CountableMap.FromJavaMap<Key, Value>(javaMap) {

        constructor() : this(java.util.HashMap<Key, Value>())

        /**
         * Pairs with null values are dropped. A repeated key keeps its last value, so ("a" to 1,
         * "a" to 2) gives a mapped to 2.
         */
        constructor(vararg keyValuePairs: Pair<Key, Value>) : this(java.util.HashMap<Key, Value>().also { hashMap ->

            keyValuePairs.forEach { keyValuePair ->

                val (key, value) = keyValuePair

                if (value != null) {
                    hashMap[key] = value
                }
            }
        })

        /**
         * Unlike the pair constructor, values are not null-checked. A null stored here reads back
         * as null, and forEach skips that key.
         */
        constructor(keys: Iterable<Key>, keyToValue: Getter1<Value, Key>) : this(java.util.HashMap<Key, Value>().also { hashMap ->

            keys.forEach { key ->
                hashMap[key] = keyToValue[key]
            }
        })


        companion object {

            // Each generator yields a key, and then a value computed from both the generator and
            // that key. Generators giving the same key leave the last one's value.
            fun <Generator, Key, Value> generate(
                generators: Iterable<Generator>,
                generateKey: Getter1<Key, Generator>,
                generateValue: Getter2<Value, Generator, Key>

            ): CountableMap.Default<Key, Value> {

                return CountableMap.Default(

                    java.util.HashMap<Key, Value>().also { hashMap ->

                        generators.forEach { generator ->

                            val key = generateKey[generator]

                            hashMap[key] = generateValue[generator, key]
                        }
                    }
                )
            }
        }
    }
}
