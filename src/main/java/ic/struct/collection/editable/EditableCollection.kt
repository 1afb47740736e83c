/*
 * Contract for collections that can add, remove, replace and randomly take items. Each throwing
 * operation is paired with a default that rethrows as a runtime exception.
 */
package ic.struct.collection.editable

import ic.interfaces.adder.Adder
import ic.interfaces.condition.Condition1
import ic.interfaces.emptiable.Emptiable
import ic.interfaces.getter.getter1.Getter1
import ic.interfaces.iterable.ext.forEach
import ic.struct.list.editable.fromjlist.EditableListFromJavaList
import ic.throwables.Empty
import ic.throwables.NotExists

interface EditableCollection<Item> : ic.struct.collection.Collection<Item>, Adder<Item>,
	Emptiable {


	fun removeAll(predicate: Condition1<Item>)


	@Throws(NotExists::class)
	fun removeOneOrThrowNotExists(predicate: Condition1<Item>)

	/**
	 * Converts the checked NotExists from a missing match into NotExists.Runtime, keeping the
	 * original as its cause.
	 */
	fun removeOne(predicate: Condition1<Item>) {
		try {
			removeOneOrThrowNotExists(predicate)
		} catch (notExists: NotExists) {
			throw NotExists.Runtime(notExists)
		}
	}




	@Throws(NotExists::class)
	fun replaceOneOrThrowNotExists(
		predicate: Condition1<Item>, replacer: Getter1<Item, Item>
	)

	fun replaceOne(predicate: Condition1<Item>, replacer: Getter1<Item, Item>) {
		try {
			replaceOneOrThrowNotExists(predicate, replacer)
		} catch (notExists: NotExists) {
			throw NotExists.Runtime(notExists)
		}
	}

	@Throws(Empty::class)
	fun getRandomAndRemoveOrThrowEmpty(): Item

	fun getRandomAndRemove(): Item {
		try {
			return getRandomAndRemoveOrThrowEmpty()
		} catch (empty: Empty) {
			throw Empty.Runtime(empty)
		}
	}


	/**
	 * Both addAll overloads use the default that Adder provides.
	 */
	override fun addAll(items: ic.interfaces.iterable.Iterable<Item>) =
		super<Adder>.addAll(items)

	override fun addAll(items: Iterable<Item>) =
		super<Adder>.addAll(items)


	/**
	 * Copies the items into a new ArrayList, so structural changes to the copy leave this
	 * collection untouched, though the two still share the item objects.
	 */
	fun copy(): EditableCollection<Item> {
		val javaList = ArrayList<Item>()
		forEach { javaList.add(it) }
		return EditableListFromJavaList(javaList)
	}


}
