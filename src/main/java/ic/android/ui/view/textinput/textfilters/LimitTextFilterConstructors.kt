/*
 * Creates an anonymous LimitTextFilter whose limit is the given value.
 */
package ic.android.ui.view.textinput.textfilters

fun LimitTextFilter(limit: Int): LimitTextFilter {
	return object : LimitTextFilter() {
		override val limit = limit
	}
}
