/*
 * Base class for editable collections, getting its iteration support from BaseCollection.
 */
package ic.struct.collection.editable

import ic.struct.collection.BaseCollection

abstract class BaseEditableCollection<Item> : BaseCollection<Item>(), EditableCollection<Item>
