/*
 * Scans the array under its lock and returns the smallest Int that itemToInt32 yields.
 */
package ic.base.arrays.ext

internal inline fun <Item> kotlin.Array<Item>.minInt32(itemToInt32: (Item) -> Int): Int {

    synchronized (this) {

        // Starting at MAX_VALUE means an empty array returns Int.MAX_VALUE.
        var min = kotlin.Int.MAX_VALUE

        var i = 0

        while (i < size) {

            val int32 = this[i].run(itemToInt32)

            if (int32 < min) {

                min = int32

            }

            i++
        }

        return min
    }

}
