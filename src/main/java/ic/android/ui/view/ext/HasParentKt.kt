/*
 * Walks up the parent chain, testing each ViewGroup ancestor with the predicate. It stops true at
 * the first match, or false at the first non-ViewGroup parent.
 */
package ic.android.ui.view.ext

import android.view.View
import android.view.ViewGroup

fun View.hasParent(predicate: ViewGroup.() -> Boolean): Boolean {
    var viewParent = parent
    while (viewParent is ViewGroup) {
        if (viewParent.predicate()) return true
        viewParent = viewParent.parent
    }
    return false
}
