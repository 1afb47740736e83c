/*
 * Declares a callback that gives an implementer its index within its parent.
 */
package ic.android.ui.view.control.list

interface HandlingIndexInParent {
    fun onSetIndexInParent(indexInParent: Int)
}
