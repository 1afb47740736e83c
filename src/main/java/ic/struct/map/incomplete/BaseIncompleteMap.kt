/*
 * Base class joining the base map implementation with the incomplete-map interface, for
 * subclasses.
 */
package ic.struct.map.incomplete

import ic.struct.map.BaseMap

abstract class BaseIncompleteMap<Key, Value> :
    BaseMap<Key, Value>(),
    IncompleteMap<Key, Value>
