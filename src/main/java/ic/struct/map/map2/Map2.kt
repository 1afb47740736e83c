/*
 * Reads a pair-keyed map with two separate keys by packing them into a Pair, so get(a, b) equals
 * get(a to b).
 */
package ic.struct.map.map2

import ic.interfaces.getter.getter2.Getter2
import ic.struct.map.Map

interface Map2<Key1, Key2, Value> : Map<Pair<Key1, Key2>, Value>, Getter2<Value?, Key1, Key2> {

    override fun get(arg1: Key1, arg2: Key2): Value? {
        return get(arg1 to arg2)
    }

}
