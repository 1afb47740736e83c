/*
 * Gives countable sets a readable toString built on the inherited forEach, with the separator
 * supplied as a second action next to the per-item one.
 */
package ic.struct.set.countable

import ic.interfaces.action.BetweenAction1
import ic.struct.collection.BaseCollection

abstract class BaseCountableSet<Item> : BaseCollection<Item>(), CountableSet<Item> {

	/**
	 * Format:
	 *
	 * CountableSet [ item1, item2, item3, ../.. ]
	 */
	override fun toString(): String {
		val builder = StringBuilder()
		builder.append("CountableSet [ ")
		forEach(object : BetweenAction1<Item>() {
			override fun implementRun(item: Item) {
				// Each item is written with its own toString, so how items read depends on the
				// item type.
				builder.append(item.toString())
			}
			override fun doBetween() {
				builder.append(", ")
			}
		})

		return builder.append(" ]").toString()
	}

}
