/*
 * Untyped map contract that is both an incomplete untyped map and countable.
 */
package ic.struct.map.countable.untyped

import ic.struct.map.countable.abstr.AbstractCountableMap
import ic.struct.map.incomplete.untyped.UntypedIncompleteMap

interface UntypedCountableMap<Key>
	: UntypedIncompleteMap<Key>, AbstractCountableMap<Key>
