/*
 * Wraps an editable set as a function that adds items not already present.
 */
package ic.struct.set.editable

private class EditableSetAddIfNotExists <Item> (private val set: EditableSet<Item>) : (Item) -> Unit {

    override fun invoke(item: Item) {
        set.addIfNotExists(item)
    }

}
