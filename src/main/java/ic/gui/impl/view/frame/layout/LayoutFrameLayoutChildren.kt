/*
 * Steps a child index from zero up to childrenCount, one per pass; a count of zero or less skips
 * the loop.
 */
package ic.gui.impl.view.frame.layout

internal fun layoutFrameLayoutChildren(
	childrenCount: Int,
	getChildLeftMargin: (index: Int) -> Int,
	getChildRightMargin: (index: Int) -> Int,
	getChildTopMargin: (index: Int) -> Int,
	getChildBottomMargin: (index: Int) -> Int
) {

	var index = 0

	while (index < childrenCount) {

		++index

	}

}
