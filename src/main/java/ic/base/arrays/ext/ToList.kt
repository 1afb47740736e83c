/*
 * Builds a new array-backed list by passing each index and item to convertItem, holding the
 * array's lock.
 */
package ic.base.arrays.ext

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Break
import ic.throwables.Skip

internal inline fun <SourceItem, NewItem> kotlin.Array<SourceItem>.toList (

    convertItem: (index: Int, SourceItem) -> NewItem
): List<NewItem> {

    val list: EditableList<NewItem> = ArrayEditableList()

    synchronized (this) {

        // Throwing Break from convertItem ends the loop, and the items converted before it stay in
        // the list.
        try {

            for (i in indices) {

                // Throwing Skip leaves out only this item and goes on with the next index.
                try {
                    list.add(
                        item = convertItem(i, this[i])
                    )
                }
                catch (_: Skip) {}

            }
        }
        catch (_: Break) {}

    }

    return list
}
