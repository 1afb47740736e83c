/*
 * Copies the children present at call time into an array of childCount slots and wraps it as a
 * list.
 */
package ic.android.ui.view.viewgroup.ext

import android.view.View
import android.view.ViewGroup

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.throwables.Break

val ViewGroup.children: List<View> get () {
	val array = arrayOfNulls<View>(childCount)
	for (index in 0 until childCount) {
		try {
			array[index] = get<View>(index)
		} catch (signal: Break) {
			// Break stops filling the array early
			break
		}
	}
	// arrayOfNulls gives a nullable array; this cast presents it as a list of non-null views.
	@Suppress("UNCHECKED_CAST")
	return ListFromArray(array) as List<View>
}
