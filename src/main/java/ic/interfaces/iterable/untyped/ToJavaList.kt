/*
 * Copies every walked item, cast unchecked and converted by convertItem, into a new Java list.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.iterable.untyped.ext.forEach

fun <OldItem, NewItem> UntypedIterable.toJavaList (
	convertItem : (OldItem) -> NewItem
) : List<NewItem> {
	val list : MutableList<NewItem> = ArrayList()
	forEach { item -> list.add(convertItem(item as OldItem)) }
	return list
}
