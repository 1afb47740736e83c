/*
 * Wraps the array as a Java list through arrayToJavaList, converting items with convertItem.
 */
package ic.base.arrays.ext

import ic.base.arrays.arrayToJavaList
import ic.interfaces.getter.getter1.Getter1

internal fun <OldItem, NewItem> kotlin.Array<OldItem>.toJavaList (

    convertItem: (OldItem) -> NewItem

): kotlin.collections.List<NewItem> {

    // The cast to List<NewItem> is unchecked.
    return arrayToJavaList(
        array = this,
        itemConverter = Getter1(convertItem)
    ) as kotlin.collections.List<NewItem>

}
