package ic.struct.list.fromarray

/**
 * Lists the given items, in order.
 */
fun <Item> ListFromArray (vararg elements: Item) = ListFromArray(elements)
