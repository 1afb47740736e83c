/*
 * Declares a two-key map that is also an incomplete map keyed by Pair.
 */
package ic.struct.map.map2.incomplete

import ic.struct.map.incomplete.IncompleteMap
import ic.struct.map.map2.Map2

interface IncompleteMap2<Key1, Key2, Value> :

	Map2<Key1, Key2, Value>,

	IncompleteMap<Pair<Key1, Key2>, Value>
