/*
 * Abstract context menu entry pairing a display label with its click action.
 */
package ic.android.ui.popup.contextmenu

abstract class ContextMenuItem {
	abstract val name: String
	abstract fun onClick()
}
