/*
 * Receives the old and new text and whether the user made the change.
 */
package ic.android.ui.view.edittext

typealias OnValueChangedAction = (oldValue: String, newValue: String, isChangedByUser: Boolean) -> Unit
