/*
 * Keeps an editable subject list in step with a list of item states, where each position is driven
 * by its own item controller held in a recycler keyed by item. A first state or a length change
 * rebuilds the subject list from scratch, while an equal length only pushes the new states into
 * the existing controllers. Entries that are released have their controllers paused, and reused
 * ones are resumed. Closing empties the subject and closes the recycler.
 */
package ic.util.recycler.list

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.control.gen.GenerativeSetStateControllerWithTransAndEnv
import ic.interfaces.indexable.int32.SetInt32Index
import ic.interfaces.iterable.ext.copyConvert
import ic.interfaces.iterable.ext.forEach
import ic.interfaces.pausable.Pausable
import ic.struct.list.List
import ic.struct.list.ext.forEachIndexed
import ic.struct.list.editable.EditableList
import ic.util.recycler.Recycler

abstract class RecyclingListControllerWithEnv<
	SubjectItem : Any,
	Item,
	Env : Any
> : BaseSetStateControllerWithEnv<EditableList<SubjectItem>, List<Item>, Env>(), Pausable {


	private inner class Entry {

		val itemController : GenerativeSetStateControllerWithTransAndEnv<SubjectItem, Item, Unit, Env> =
			generateItemController()

		/**
		 * Declared after itemController, so the controller already exists when open(environment)
		 * produces its subject item.
		 */
		val subjectItem : SubjectItem = itemController.open(environment)

	}


	private var orderedItems : List<Item>? = null


	private val entries = object : Recycler <
		Item,
		Entry
	>() { override fun onSeize(
		key : Item,
		value : Entry
	) {
		@Suppress("UNUSED_VARIABLE")
		val entry = value
	}


		override fun onRelease(value: Entry) {
			val itemController = value.itemController
			// Released controllers stay paused until a later refill reuses them and resumes them.
			if (itemController is Pausable) itemController.pause()
		}

		override fun onClose (
			value : Entry
		) {
			value.itemController.close()
		}


		override fun generateValue() =
			Entry()

	}


	private fun fullyRefillSubject(state : List<Item>) {
		// The subject list is emptied and every entry is released first, so the loop rebuilds the
		// subject list in the new order.
		subject.empty()
		entries.recycleAll()
		state.forEachIndexed { index, item ->
			val entry = entries.get(item)
			val itemController = entry.itemController
			// The index is set before setState, so the controller knows its position when it
			// receives the new state.
			if (itemController is SetInt32Index) itemController.index = index
			itemController.setState(
				state = item,
				transition = Unit
			)
			if (itemController is Pausable) itemController.resume()
			subject.add(entry.subjectItem)
		}
		orderedItems = state
	}


	private fun updateAllSubjectItems(newState : List<Item>) {
		// This is never null here, since an earlier refill always sets it. Lookups use the
		// previously ordered items as keys, and each controller gets newState at its position.
		val orderedItems = orderedItems !!
		orderedItems.forEachIndexed { index, item ->
			entries.get(item).itemController.setState(
				state = newState[index],
				transition = Unit
			)
		}
	}


	override fun onTransitState (
		oldState : List<Item>?,
		newState : List<Item>
	) {
		// For example, old length 3 and new length 4 triggers a rebuild, while old length 3 and
		// new length 3 updates in place.
		if (
			(oldState == null) ||
			(newState.length != oldState.length)
		) {
			fullyRefillSubject(newState)
		} else {
			updateAllSubjectItems(newState)
		}
	}


	override fun resume() { entries.used.forEach { (
		_, entry : Entry
	) ->
		val subjectItem = entry.subjectItem
		if (subjectItem is Pausable) subjectItem.resume()
	} }


	override fun pause() { entries.used.forEach { (
		_, entry : Entry
	) ->
		val subjectItem = entry.subjectItem
		if (subjectItem is Pausable) subjectItem.pause()
	} }


	override fun snapshotState() : List<Item> =
		super.snapshotState().copyConvert { item -> (
			if (entries.used.containsKey(item))
				item.let(entries::get)
					.itemController.state
			else item
		) }


	override fun onClose() {
		subject.empty()
		entries.close()
		orderedItems = null
	}


	protected abstract fun generateItemController() :
		GenerativeSetStateControllerWithTransAndEnv<
			SubjectItem,
			Item,
			Unit,
			Env
		>


}
