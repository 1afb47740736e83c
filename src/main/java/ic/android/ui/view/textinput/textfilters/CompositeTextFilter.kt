package ic.android.ui.view.textinput.textfilters

import ic.android.ui.view.edittext.TextFilter
import ic.interfaces.getter.getter2.BaseGetter2
import ic.struct.list.List

abstract class CompositeTextFilter: BaseGetter2<String, String, String>(), TextFilter {

	override fun invoke(oldValue: String, newValue: String) = get(oldValue, newValue)

	protected abstract val children: List<(String, String) -> String>

	// Each child filter gets the result of the previous one as its new value
	override fun implementGet(oldValue: String, newValue: String): String {
		// Starting from newValue means an empty children list returns newValue unchanged, and
		// oldValue never changes while the chain runs.
		var result = newValue
		for (i in 0 until children.length) {
			result = children[i].invoke(oldValue, result)
		}
		return result
	}

}
