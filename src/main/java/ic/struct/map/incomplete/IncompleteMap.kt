/*
 * Combines the typed Map interface with the incomplete marker over the same key type.
 */
package ic.struct.map.incomplete

import ic.struct.map.Map
import ic.struct.map.incomplete.abstr.AbstractIncompleteMap

interface IncompleteMap<Key, Value>
    : Map<Key, Value>,
    AbstractIncompleteMap<Key>
