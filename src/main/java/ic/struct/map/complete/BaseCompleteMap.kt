/*
 * Base for maps defined on every key, joining BaseMap with CompleteMap.
 */
package ic.struct.map.complete

import ic.struct.map.BaseMap

abstract class BaseCompleteMap<Key, Value> : BaseMap<Key, Value>(), CompleteMap<Key, Value>
