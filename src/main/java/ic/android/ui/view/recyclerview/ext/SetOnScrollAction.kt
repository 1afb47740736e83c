/*
 * Adds a RecyclerView scroll listener that calls the action with the current vertical scroll
 * offset as receiver and dy as argument, and can also call it at once with delta 0.
 */
package ic.android.ui.view.recyclerview.ext

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setOnScrollAction(
	toCallAtOnce: Boolean = false,
	onScrollAction: Int.(deltaVerticalScroll: Int) -> Unit
) {
	addOnScrollListener(
		object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				onScrollAction.invoke(
					computeVerticalScrollOffset(),
					dy
				)
			}
		}
	)
	if (toCallAtOnce) {
		onScrollAction.invoke(computeVerticalScrollOffset(), 0)
	}
}
