/*
 * Combines a membership test with iteration for sets whose items can be listed, and bridges them
 * to Kotlin's standard Set. Empty and FromJavaSet supply contains and implementForEach, which
 * BaseCountableSet builds on.
 */
package ic.struct.set.countable

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.set.Set

interface CountableSet<Item> : Set<Item>, Collection<Item> {

	fun copy(): CountableSet<Item> {
		val javaSet = HashSet<Item>()
		// The HashSet drops repeats, so the copy holds each equal item once even if iteration
		// yields it twice.
		forEach { javaSet.add(it) }
		return FromJavaSet(javaSet)
	}

	val asJavaSet: kotlin.collections.Set<Item>
		get() {

			val self: CountableSet<Item> = this

			// A view rather than a copy: contains, size and isEmpty query this set on every call.
			return object : kotlin.collections.Set<Item> {

				override fun contains(element: Item): Boolean {
					return self.contains(element)
				}

				override val size get() = self.count

				override fun isEmpty(): Boolean {
					return self.isEmpty
				}

				override fun iterator(): Iterator<Item> {
					return self.toJavaList().iterator()
				}

				override fun containsAll(elements: kotlin.collections.Collection<Item>): Boolean {
					// Gives true for an empty argument and stops at the first element not
					// contained.
					for (element in elements) {
						if (!self.contains(element)) return false
					}
					return true
				}

			}

		}

	class Empty<Item> : BaseCountableSet<Item>() {

		override fun contains(item: Item) = false

		override fun implementForEach(action: Action1<Item>) {}

	}

	/**
	 * Keeps the given set by reference, so later changes to it show through.
	 */
	open class FromJavaSet<Item>(private val javaSet: kotlin.collections.Set<Item>) : BaseCountableSet<Item>() {

		override fun contains(item: Item): Boolean {
			return javaSet.contains(item)
		}

		override fun implementForEach(action: Action1<Item>) {
			for (item in javaSet) action.run(item)
		}
	}

	companion object

}
