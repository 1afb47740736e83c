/*
 * Presents the group's children as a live editable list whose reads and edits go straight to the
 * ViewGroup's own child methods.
 */
package ic.android.ui.view.viewgroup.ext

import android.view.View
import android.view.ViewGroup

import ic.struct.list.editable.BaseEditableList
import ic.struct.list.editable.EditableList

val ViewGroup.editableChildren: EditableList<View> get () = object : BaseEditableList<View>() {

	override val length; get () = this@editableChildren.childCount

	override fun implementGet (index: Int) = this@editableChildren.getChildAt(index)

	// Removing first and then adding at the same index swaps one child while later children keep
	// their positions.
	override fun implementSet (index: Int, item: View) {
		removeViewAt(index)
		addView(item, index)
	}

	override fun implementInsert (index: Int, item: View) = addView(item, index)

	override fun implementRemove (index: Int) = removeViewAt(index)

}
