/*
 * Builds an anonymous ViewEnvironment holding the given context and parent, which may be null.
 */
package ic.android.ui.view.control

import android.content.Context
import android.view.ViewGroup

fun ViewEnvironment(
    context: Context,
    parentView: ViewGroup?
) = object : ViewEnvironment {
    override val context = context
    override val parentView = parentView
}
