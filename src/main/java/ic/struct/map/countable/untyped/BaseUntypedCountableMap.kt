/*
 * Abstract base joining the untyped incomplete-map base to UntypedCountableMap.
 */
package ic.struct.map.countable.untyped

import ic.struct.map.incomplete.untyped.BaseUntypedIncompleteMap

abstract class BaseUntypedCountableMap<Key> : BaseUntypedIncompleteMap<Key>(), UntypedCountableMap<Key>
