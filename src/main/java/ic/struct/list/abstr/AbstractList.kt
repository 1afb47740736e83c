/*
 * A sized, indexed collection whose count equals its length.
 */
package ic.struct.list.abstr

import ic.struct.collection.abstr.AbstractCollection

/**
 * Items reachable by index from 0 until length.
 */
interface AbstractList : AbstractCollection {

	val length: Int

	override val count get() = length

}
