/*
 * Copies the array's items into a new hash set while holding the array's lock, so duplicates
 * appear once.
 */
package ic.base.arrays.ext

import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet
import ic.throwables.Break

internal fun <Item> Array<Item>.toCountableSet(): CountableSet<Item> {

    val set: EditableSet<Item> = HashSet()

    try {

        synchronized (this) {

            for (i in indices) {

                set.addIfNotExists(
                    element = this[i]
                )
            }
        }
    }
    catch (_: Break) {}

    return set
}
