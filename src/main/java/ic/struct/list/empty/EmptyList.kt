/*
 * A single shared list with no items, where reading any index is a usage error.
 */
package ic.struct.list.empty

import ic.struct.list.BaseList
import ic.throwables.WrongCall

object EmptyList : BaseList<Nothing>() {
	
	override val length: Int get() { return 0 }
	
	override fun implementGet(index: Int): Nothing {
		// Length is always 0, so no index is valid here.
		throw WrongCall.Error()
	}

}
