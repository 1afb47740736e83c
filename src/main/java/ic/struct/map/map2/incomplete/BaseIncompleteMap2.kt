/*
 * Joins the shared incomplete-map base, keyed by Pair, with the two-key map interface.
 */
package ic.struct.map.map2.incomplete

import ic.struct.map.incomplete.BaseIncompleteMap

abstract class BaseIncompleteMap2<Key1, Key2, Value: Any> :

	BaseIncompleteMap<Pair<Key1, Key2>, Value>(),

	IncompleteMap2<Key1, Key2, Value>
