/*
 * Cache that keeps its entries in an EphemeralValuesMap built with ::Soft as its value wrapper;
 * get, set and empty forward to that map.
 */
package ic.util.cache

import ic.struct.map.ephemeral.EphemeralValuesMap
import ic.struct.value.ephemeral.Soft

@Deprecated(
    message = "Use androidCache() instead."
)
/**
 * The Any bound keeps stored values non-null, so a null from get means the map returned nothing
 * for that key.
 */
class RamCache <Key, Value : Any> : Cache<Key, Value> {


    private val map = EphemeralValuesMap<Key, Value>(::Soft)

        @Suppress("DEPRECATION")
    override fun get(key: Key) = map.get(
        key
    )


        @Suppress("DEPRECATION")
    override fun set (key: Key, value: Value) {

        map.set(
            key,
            value
        )

    }


    override fun empty() {

        map.empty()

    }


}
