/*
 * Picks one of the given items uniformly, either from the shared generator or from one seeded by a
 * string.
 */
package ic.math.random

fun <Item> getRandom(vararg items: Item): Item =
    items[Random.INSTANCE.getNextInt32(limit = items.size)]

fun <Item> getRandom(seed: String, vararg items: Item): Item =
    items[Random(seed).getNextInt32(limit = items.size)]
