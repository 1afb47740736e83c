/*
 * Key-only editable map contract extending the countable abstract map.
 */
package ic.struct.map.editable.abstr

import ic.struct.map.countable.abstr.AbstractCountableMap

interface AbstractEditableMap<Key> : AbstractCountableMap<Key>
