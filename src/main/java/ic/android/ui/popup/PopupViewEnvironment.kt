/*
 * Adds closePopup to the view environment so a popup's own view can dismiss it.
 */
package ic.android.ui.popup

import ic.android.ui.view.control.ViewEnvironment

/**
 * The environment of a popup's view: its context, the container it is shown in, and a way to close it.
 */
abstract class PopupViewEnvironment : ViewEnvironment {

	abstract fun closePopup()

}
