/*
 * Abstract base for editable maps, built on the countable map base.
 */
package ic.struct.map.editable

import ic.struct.map.countable.BaseCountableMap

abstract class BaseEditableMap<Key, Value> : BaseCountableMap<Key, Value>(), EditableMap<Key, Value>
