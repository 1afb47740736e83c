/*
 * Base class for untyped editable maps, joining the countable-map base with the editable
 * interface.
 */
package ic.struct.map.editable.untyped

import ic.struct.map.countable.untyped.BaseUntypedCountableMap

abstract class BaseUntypedEditableMap<Key>
    : BaseUntypedCountableMap<Key>(), UntypedEditableMap<Key>
