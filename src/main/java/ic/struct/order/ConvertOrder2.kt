/*
 * Orders items by mapping each one through itemConverter and comparing the results with
 * sourceOrder2.
 */
package ic.struct.order

class ConvertOrder2 <Item, SourceItem> (
		private val sourceOrder2: Order2<SourceItem>,
		private val itemConverter: (Item) -> SourceItem
) : Order2<Item> {

	override fun compare (a: Item, b: Item): OrderRelation {
		// Each comparison converts both items again, so the converter should be cheap and
		// deterministic.
		return sourceOrder2.compare(itemConverter(a), itemConverter(b))
	}

}
