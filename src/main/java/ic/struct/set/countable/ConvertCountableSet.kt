/*
 * A live, converted view of a source set that needs the conversion in both directions: forward for
 * walking, backward for lookup. Nothing is cached, so changes to the source show at once.
 */
package ic.struct.set.countable

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach
import ic.throwables.Skip

/**
 * A live view of the source set with each item converted; items whose conversion throws Skip are
 * left out, and an item that converts back with Skip is not contained.
 */
abstract class ConvertCountableSet<Item, SourceItem> : BaseCountableSet<Item>() {

	protected abstract val sourceCountableSet: CountableSet<SourceItem>

	@Throws(Skip::class)
	protected abstract fun convertItem(sourceItem: SourceItem): Item

	@Throws(Skip::class)
	protected abstract fun convertItemBack(item: Item): SourceItem

	/**
	 * return@forEach ends only this item's step, so the walk goes on. With a source of {1, -2} and
	 * negatives skipped, action sees only the converted 1.
	 */
	override fun implementForEach(action: Action1<Item>) = sourceCountableSet.forEach { sourceItem ->
		action.run(try { convertItem(sourceItem) } catch (skip: Skip) { return@forEach })
	}

	/**
	 * A lookup converts the item back and asks the source, so no walk is needed.
	 */
	override fun contains(item: Item) = try { sourceCountableSet.contains(convertItemBack(item)) } catch (skip: Skip) { false }

}
