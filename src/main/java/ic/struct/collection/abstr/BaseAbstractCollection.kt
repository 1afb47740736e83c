/*
 * Base class for untyped collections, inheriting iteration from BaseAbstractIterable.
 */
package ic.struct.collection.abstr

import ic.interfaces.iterable.abstr.BaseAbstractIterable

abstract class BaseAbstractCollection : BaseAbstractIterable()
