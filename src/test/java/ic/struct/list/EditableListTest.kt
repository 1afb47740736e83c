/*
 * Taking a random element from an empty ArrayEditableList must throw Empty.Runtime.
 */
package ic.struct.list

import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Empty
import org.junit.Test

class EditableListTest {

    @Test(expected = Empty.Runtime::class)
    fun anEmptyListHasNothingToTake() {
        ArrayEditableList<String>().getRandomAndRemove()
    }
}
