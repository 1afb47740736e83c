package ic.interfaces.iterable.untyped

import ic.interfaces.action.Action1
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList
import ic.throwables.None

interface UntypedIterable : SafeUntypedIterable<None> {

	/**
	 * Copies the items, in walk order, into a new Java list; each item is cast to Item unchecked.
	 */
	fun <Item> toJavaList(): MutableList<Item> = ArrayList<Item>().also { list -> forEach(Action1<Item> { list.add(it) }) }

	fun <Item> toList(): List<Item> = ListFromJavaList(toJavaList<Item>())

	/**
	 * Adapts any Java Iterable, null items included, by widening the action to accept nullable
	 * values.
	 */
	class FromJavaIterable (private val javaIterable : Iterable<*>) : BaseUntypedIterable() {

		override fun implementForEach (action : Action1<Any>) {
			@Suppress("UNCHECKED_CAST") javaIterable.forEach { item -> (action as Action1<Any?>).run(item) }
		}
	}

}
