/*
 * An editable set that also keeps its items in order, with index access.
 */
package ic.struct.order

import ic.struct.set.editable.EditableSet

interface OrderedEditableSet<Item> : EditableSet<Item>, OrderedCountableSet<Item>
