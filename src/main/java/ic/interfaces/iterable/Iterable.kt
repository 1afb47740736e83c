/*
 * Declares the item-walking interface, whose forEach runs an action per item, plus an adapter over
 * a standard iterable.
 */
package ic.interfaces.iterable

import ic.interfaces.action.Action1
import ic.throwables.None

interface Iterable <out Item>: SafeIterable<Item, None> {

	override fun forEach (action: Action1<Item>)

	/**
	 * Copies the items, in walk order, into a new Java list.
	 */
	fun toJavaList(): MutableList<@UnsafeVariance Item> = ArrayList<Item>().also { list -> forEach(Action1 { list.add(it) }) }

	/**
	 * Walks the wrapped iterable with a fresh for loop on each forEach call, so every walk reads
	 * the source again.
	 */
	class FromJavaIterable <Item> (

			private val javaIterable: kotlin.collections.Iterable<Item>

	) : BaseIterable<Item>() {

		override fun implementForEach (action: Action1<Item>) {
			for (javaIterableItem in javaIterable) {
				action.run(javaIterableItem)
			}
		}

	}

}
