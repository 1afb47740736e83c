/*
 * Map defined for every key; keys yields a fresh universal set on each access.
 */
package ic.struct.map.complete

import ic.struct.map.Map
import ic.struct.set.Set

interface CompleteMap<Key, Value> : Map<Key, Value> {

    override val keys: Set.Universe<Key> get() = Set.Universe()

}
