/*
 * Models a map whose keys form a countable set, taking its entry count from the key set's count.
 */
package ic.struct.map.countable.abstr

import ic.annotations.Narrowing
import ic.interfaces.countable.Countable
import ic.struct.map.incomplete.abstr.AbstractIncompleteMap
import ic.struct.set.countable.CountableSet

interface AbstractCountableMap<Key> : AbstractIncompleteMap<Key>, Countable {

    override val count get() = keys.count

    @Narrowing
    override val keys: CountableSet<Key>

}
