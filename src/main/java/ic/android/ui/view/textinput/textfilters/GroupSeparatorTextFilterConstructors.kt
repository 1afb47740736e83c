/*
 * Creates a GroupSeparatorTextFilter with the given separator and group sizes, which get reads on
 * every call.
 */
package ic.android.ui.view.textinput.textfilters

import ic.struct.list.List

fun GroupSeparatorTextFilter(
	separator: Char,
	groupSizes: List<Int>
): GroupSeparatorTextFilter {
	return object : GroupSeparatorTextFilter() {
		override val separator = separator
		override val groupSizes = groupSizes
	}
}
