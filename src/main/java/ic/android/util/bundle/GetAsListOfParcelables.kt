/*
 * Reads a stored parcelable ArrayList and copies its items, in order, into a new
 * ArrayEditableList. The OrNull form returns null when nothing is stored, and the other form
 * throws NullPointerException.
 */
package ic.android.util.bundle

import android.os.Bundle
import android.os.Parcelable

import ic.struct.list.List
import ic.struct.list.editable.array.ArrayEditableList

fun <Item: Parcelable> Bundle.getAsListOfParcelablesOrNull(key: String): List<Item>? {
    val parcelableArrayList = getParcelableArrayList<Item>(key)
    return parcelableArrayList?.let {
        ArrayEditableList<Item>().apply { parcelableArrayList.forEach(::add) }
    }
}

fun <Item: Parcelable> Bundle.getAsListOfParcelables(key: String): List<Item> =
    getParcelableArrayList<Item>(key)
        ?.let {
            ArrayEditableList<Item>().apply { it.forEach(::add) }
        }!!
