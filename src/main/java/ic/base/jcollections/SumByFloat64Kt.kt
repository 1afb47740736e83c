/*
 * Adds up each item's Double, starting from 0.0, so an empty iterable gives 0.0.
 */
package ic.base.jcollections

inline fun <Item> Iterable <Item>.sumByFloat64 (itemToFloat64: (Item) -> Double): Double {
    var float64 = 0.0
    for (item in this) float64 += itemToFloat64(item)
    return float64
}
