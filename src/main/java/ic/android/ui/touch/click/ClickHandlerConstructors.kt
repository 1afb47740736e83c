/*
 * Builds a ClickHandler whose two methods invoke the given lambdas anew on each call.
 */
package ic.android.ui.touch.click

fun ClickHandler(
    isClickable: () -> Boolean,
    onClick: () -> Unit,
) = object: ClickHandler() {

    override fun isClickable(): Boolean {
        return run(isClickable)
    }

    override fun onClick() {
        run(onClick)
    }
}
