package ic.android.ui.view.edittext

/**
 * Gets the text to show from the old text and the newly entered one.
 */
typealias TextFilter = (oldValue: String, newValue: String) -> String
