package ic.struct.map.map2.countable

import ic.struct.map.countable.CountableMap
import ic.struct.map.map2.incomplete.IncompleteMap2
import ic.struct.set.countable.CountableSet

interface CountableMap2<Key1, Key2, Value>
    : IncompleteMap2<Key1, Key2, Value> ,
    CountableMap<Pair<Key1, Key2>, Value>
{


    /**
     * Tests if this map maps the pair [key1]: [key2].
     *
     * Returns true if the pair maps, false otherwise.
     */
    fun containsKeyPair(key1: Key1, key2: Key2): Boolean {
        // Equal pairs match by Pair equality, so both parts must be equal.
        return containsKey(key1 to key2)
    }


    /**
     * Creates new [CountableMap2] wrapping [javaMap].
     */
    open class FromJavaMap<Key1, Key2, Value>(
        private val javaMap: Map<Pair<Key1, Key2>, Value>
    ) : BaseCountableMap2<Key1, Key2, Value>() {

        /**
         * Each call wraps javaMap.keys anew, so changes to javaMap show through.
         */
        override val keys: CountableSet<Pair<Key1, Key2>> get() {
            return CountableSet.FromJavaSet(javaMap.keys)
        }

        override operator fun get(key: Pair<Key1, Key2>): Value? {
            return javaMap[key]
        }

    }


    /**
     * Creates new [CountableMap2] wrapping a java map, by default a new java HashMap.
     */
    class Default<Key1, Key2, Value> : FromJavaMap<Key1, Key2, Value> {


        //
        // Java interop
        //

        constructor(javaMap: Map<Pair<Key1, Key2>, Value>)
            : super(javaMap)


        //
        // Kotlin-specific
        //

        constructor() : this(java.util.HashMap())

        /**
         * Later duplicates of the same key pair overwrite earlier ones, as in HashMap.put.
         */
        constructor(vararg keyValuePairs: Pair<Pair<Key1, Key2>, Value>)
                : this(java.util.HashMap<Pair<Key1, Key2>, Value>().apply {
                    for (keyValuePair in keyValuePairs) put(keyValuePair.first, keyValuePair.second)
                })

    }

}
