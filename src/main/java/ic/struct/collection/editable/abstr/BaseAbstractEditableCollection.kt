package ic.struct.collection.editable.abstr

import ic.struct.collection.abstr.BaseAbstractCollection

/**
 * Base class for untyped editable collections.
 */
abstract class BaseAbstractEditableCollection :
	BaseAbstractCollection(), AbstractEditableCollection
