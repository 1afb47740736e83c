package ic.struct.collection.editable.abstr

import ic.struct.collection.abstr.AbstractCollection

/**
 * Untyped counterpart of an editable collection, adding nothing to AbstractCollection.
 */
interface AbstractEditableCollection : AbstractCollection
