/*
 * With limit 5, typing "abcdef" after "abcde" keeps "abcde"; exactly five characters still pass.
 */
package ic.android.ui.view.textinput.textfilters

import ic.android.ui.view.edittext.TextFilter

/**
 * Rejects a new value longer than the limit by keeping the old one.
 */
abstract class LimitTextFilter : TextFilter {

	protected abstract val limit: Int

	override fun invoke(oldValue: String, newValue: String) = if (newValue.length > limit) oldValue else newValue

}
