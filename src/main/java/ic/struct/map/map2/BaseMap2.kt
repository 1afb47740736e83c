/*
 * Base class for maps keyed by a pair, adding Map2's two-key lookup to BaseMap.
 */
package ic.struct.map.map2

import ic.struct.map.BaseMap

abstract class BaseMap2<Key1, Key2, Value> : BaseMap<Pair<Key1, Key2>, Value>(),
        Map2<Key1, Key2, Value>
