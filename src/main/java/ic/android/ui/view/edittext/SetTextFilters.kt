/*
 * Chains the given filters into one composite filter and installs it, replacing any earlier
 * filter.
 */
package ic.android.ui.view.edittext

import ic.android.ui.view.textinput.textfilters.CompositeTextFilter
import ic.struct.list.fromarray.ListFromArray

fun EditText.setTextFilters(vararg textFilters: TextFilter) = setTextFilter(CompositeTextFilter(ListFromArray(*textFilters)))
