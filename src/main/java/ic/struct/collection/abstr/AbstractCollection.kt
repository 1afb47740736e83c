/*
 * Marker type joining iterable and countable behaviour for untyped collections.
 */
package ic.struct.collection.abstr

import ic.interfaces.countable.Countable
import ic.interfaces.iterable.abstr.AbstractIterable

interface AbstractCollection: AbstractIterable, Countable
