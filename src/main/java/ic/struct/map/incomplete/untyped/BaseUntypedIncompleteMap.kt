/*
 * Base class joining the base untyped map with the untyped incomplete-map interface, for
 * subclasses.
 */
package ic.struct.map.incomplete.untyped

import ic.struct.map.untyped.BaseUntypedMap

abstract class BaseUntypedIncompleteMap<Key>
    : BaseUntypedMap<Key>(), UntypedIncompleteMap<Key>
