/*
 * Builds a countable set from the converted items, leaving out items whose converter throws Skip;
 * equal results collapse into one entry.
 */
package ic.interfaces.iterable.untyped.ext

import ic.interfaces.iterable.untyped.UntypedIterable
import ic.struct.set.countable.CountableSet
import ic.throwables.Skip

fun <Item, NewItem> UntypedIterable.toCountableSet (convertItem : (Item) -> NewItem) : CountableSet<NewItem> {
	val jSet = hashSetOf<NewItem>()
	forEach { item ->
		try {
			jSet.add(convertItem(item as Item))
		} catch (skip : Skip) {}
	}
	return CountableSet.FromJavaSet(jSet)
}
