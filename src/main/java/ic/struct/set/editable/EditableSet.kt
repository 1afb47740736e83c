/*
 * The editable set contract. Implementers supply the checked add and remove, and the other
 * operations wrap them, either rethrowing unchecked or ignoring the failure.
 */
package ic.struct.set.editable

import ic.interfaces.changeable.Changeable
import ic.interfaces.emptiable.Emptiable
import ic.struct.set.countable.CountableSet
import ic.throwables.AlreadyExists
import ic.throwables.Empty
import ic.throwables.NotExists

interface EditableSet<Item> : CountableSet<Item>, Changeable, Emptiable {

	@Throws(AlreadyExists::class)
	fun addOrThrowAlreadyExists(item: Item)

	@Throws(NotExists::class)
	fun removeOrThrowNotExists(item: Item)

	/**
	 * Adding an item that is already present throws AlreadyExists.Runtime, with the checked
	 * exception as its cause.
	 */
	fun add(item: Item) = try { addOrThrowAlreadyExists(item) } catch (e: AlreadyExists) { throw AlreadyExists.Runtime(e) }

	fun addIfNotExists(element: Item) = try { addOrThrowAlreadyExists(element) } catch (e: AlreadyExists) {}

	/**
	 * Removing an absent item throws NotExists.Runtime, wrapping the checked exception.
	 */
	fun remove(item: Item) = try { removeOrThrowNotExists(item) } catch (e: NotExists) { throw NotExists.Runtime(e) }

	fun removeIfExists(item: Item) = try { removeOrThrowNotExists(item) } catch (e: NotExists) {}

	/**
	 * Some item of the set, the first the walk gives.
	 */
	val any: Item get() = toJavaList().ifEmpty { throw Empty.Runtime("Set is empty") }[0]

}
