/*
 * Combines the array and editable-collection contracts into one interface for editable lists.
 */
package ic.struct.list.editable.abstr

import ic.struct.array.abstr.AbstractArray
import ic.struct.collection.editable.abstr.AbstractEditableCollection

interface AbstractEditableList :
	AbstractArray,
	AbstractEditableCollection
