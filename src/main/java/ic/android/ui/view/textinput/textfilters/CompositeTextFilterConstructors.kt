/*
 * Builds anonymous CompositeTextFilter instances from a List or from varargs of (oldValue,
 * newValue) -> String functions, which the filter runs in the given order.
 */
package ic.android.ui.view.textinput.textfilters

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

fun CompositeTextFilter(children: List<(String, String) -> String>): CompositeTextFilter {
	return object : CompositeTextFilter() {
		override val children = children
	}
}

fun CompositeTextFilter(
	vararg children: (String, String) -> String
): CompositeTextFilter {
	return object : CompositeTextFilter() {
		override val children: List<(String, String) -> String> =
			ListFromArray(children)
	}
}
