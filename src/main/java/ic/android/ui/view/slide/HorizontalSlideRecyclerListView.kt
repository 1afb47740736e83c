/*
 * Shows a list of items as full-width horizontal pages the user can drag between, with pages
 * snapping into place. Scroll position lives in a Newtonian animator in dp. Its applyState turns
 * that into a first visible index plus a pixel offset, normalizes them with
 * correctScrollStateAndRecycle, then requests layout and notifies scroll listeners. Measure and
 * layout each place up to four item views from a carrier recycler: the one before the first
 * visible, the first visible, and the two after it. open must run before any item view is needed,
 * since the recycler builds carriers from the generator it stores.
 */
package ic.android.ui.view.slide

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.drag.HorizontalDragHandler
import ic.android.ui.view.viewgroup.ViewGroup
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.util.units.screenDensity
import ic.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.interfaces.cancelable.Cancelable
import ic.interfaces.getter.Getter
import ic.interfaces.iterable.ext.forEach
import ic.interfaces.scrollable.phase.PhaseScrollable
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.findIndexOrNull
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet
import ic.util.recycler.CarrierRecycler
import kotlin.math.roundToInt

@Suppress("DEPRECATION")
@Deprecated(message = "Use HorizontalSlideView")
open class HorizontalSlideRecyclerListView<Item: Any>
@JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {


	/**
	 * Set only by open; generateValueCarrier reads it, so measuring a non-empty list before open
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var itemViewCarrierGenerator:
		Getter<GenerativeCarrier<View, Item, ViewCarrier.Environment, *>>

	private val recycler = object :
		CarrierRecycler<Item, View, ViewCarrier.Environment>() {

		// The cast throws ClassCastException when the view was created with a context that is not
		// an Activity.
		override val environment = ViewCarrier.Environment(
			context as Activity,
			this@HorizontalSlideRecyclerListView
		)

		override fun generateValueCarrier() =
			itemViewCarrierGenerator.get()

		// Matches the window used by measure and layout. Example: first index 3 in a 5-item list
		// checks items 3, 2 and 4; item 5 is skipped because 3 < 3 fails.
		override fun isInUse(key: Item): Boolean {
			return when {
				items.isEmpty -> false
				key == items[firstVisibleItemIndex] -> true
				firstVisibleItemIndex > 0
					&&
					key == items[firstVisibleItemIndex - 1] -> true
				firstVisibleItemIndex < (items.length - 1)
					&&
					key == items[firstVisibleItemIndex + 1] -> true
				firstVisibleItemIndex < (items.length - 2)
					&&
					key == items[firstVisibleItemIndex + 2] -> true
				else -> false
			}
		}

	}

	@Suppress("UNCHECKED_CAST")
	private var items: List<Item> = EmptyList as List<Item>

	/**
	 * Together with the offset below this is the scroll state; after correction the offset, the
	 * first visible page's left edge in pixels, lies in (-width, 0].
	 */
	internal var firstVisibleItemIndex = 0
	internal var firstVisibleItemPositionPx = 0f

	private val onScrollListeners: EditableSet<(firstVisibleItemIndex: Int, firstVisibleItemPositionPx: Float, firstVisibleItemPhase: Float) -> Unit> =
		HashSet()

	private val scrollDpAnimator = object : NewtonianValueAnimator(
		1f,
		16f,
		16384f,
		1f / 4f,
		0.125f,
		4f,
		4096f
	) {

		// Example: position 250 dp, density 2, width 400 gives 500 px, normalized to index 1 and
		// offset -100; 100 + 400 = 500 matches, so layout proceeds. With one item the state clamps
		// to 0, 0 ≠ 500, and the animator is pulled back to 0.
		override fun applyState(position: Float, velocity: Float) {
			val positionPx = position * screenDensity
			firstVisibleItemIndex = 0
			firstVisibleItemPositionPx = -positionPx
			correctScrollStateAndRecycle()
			val newPositionPx =
				-firstVisibleItemPositionPx + (firstVisibleItemIndex * measuredWidth)
			// Comparing truncated pixels keeps sub-pixel rounding from triggering a correction
			// every frame.
			if (newPositionPx.toInt() == (positionPx.toInt())) {
				requestLayout()
				invokeOnScrollListeners()
			}
			else {
				// The position was clamped to the list bounds, so the animator is corrected
				correct(newPositionPx / screenDensity, velocity)
			}
		}

	}

	private val onSelectedPageChangedListeners: EditableSet<(Int) -> Unit> = HashSet()

	/**
	 * The field keeps the raw value and listeners receive it, but the animator target uses the
	 * value coerced to [0, count-1]. Example: 5 items, set 7, width 400, density 2: end position
	 * is 4 * 400 / 2 = 800 dp. An empty list gives -1, raised to 0.
	 */
	var currentPageIndex: Int = 0
		set(item) {
			field = item
			val coercedItem = when {
				item > items.count - 1 -> items.count - 1
				else -> item
			}.coerceAtLeast(0)
			// Before the first measure measuredWidth is 0, so the target becomes 0 whatever the
			// page.
			val positionPx = coercedItem * measuredWidth.toFloat() / screenDensity
			scrollDpAnimator.setEndPosition(positionPx)
			onSelectedPageChangedListeners.forEach { listener -> listener(item) }
		}

	val itemsCount get() = items.length

	private var scrollPositionAtDownDp = 0f


	private var touchState: TouchState = TouchState.Initial

	private sealed class TouchState {
		object Initial : TouchState()
		object Scroll : TouchState()
	}


	private val dragHandler = object : HorizontalDragHandler() {

		override fun onDragEvent(dragEvent: TouchEvent) {
			when (dragEvent) {
				is TouchEvent.Down -> {
					scrollDpAnimator.stop()
					// Moves are measured from this captured start, so position = start - finger
					// offset; dragging right lowers the position toward earlier pages.
					scrollPositionAtDownDp = scrollDpAnimator.position
					touchState = TouchState.Initial
					scrollDpAnimator.seize(scrollPositionAtDownDp - dragEvent.relativePositionDp.x)
				}
				is TouchEvent.Move -> {
					if (touchState == TouchState.Initial) {
						touchState = TouchState.Scroll
					}
					scrollDpAnimator.move(scrollPositionAtDownDp - dragEvent.relativePositionDp.x)
				}
				is TouchEvent.Up -> {
					scrollDpAnimator.release()
					// Snaps to the nearest page, then limits the jump to one page either way.
					// Example: end 900 dp, density 2, width 400 gives 4.5, rounded to 5; from page
					// 3 the bounds are 2 and min(count-1, 4), so the result is 4.
					val pageIndex = (scrollDpAnimator.endPosition * screenDensity / measuredWidth).roundToInt()
					val minPageIndex = (currentPageIndex - 1).coerceAtLeast(0)
					val maxPageIndex = (itemsCount-1).coerceAtMost(currentPageIndex + 1)
					currentPageIndex = when {
						pageIndex < minPageIndex -> minPageIndex
						pageIndex > maxPageIndex -> maxPageIndex
						else -> pageIndex
					}
				}
				is TouchEvent.Cancel -> {
					// Same snapping as Up, but after stopping the animator instead of releasing
					// it.
					scrollDpAnimator.stop()
					val pageIndex = (scrollDpAnimator.endPosition * screenDensity / measuredWidth).roundToInt()
					val minPageIndex = (currentPageIndex - 1).coerceAtLeast(0)
					val maxPageIndex = (itemsCount-1).coerceAtMost(currentPageIndex + 1)
					currentPageIndex = when {
						pageIndex < minPageIndex -> minPageIndex
						pageIndex > maxPageIndex -> maxPageIndex
						else -> pageIndex
					}
				}
			}
		}

	}


	private val alwaysIgnoreTouchHandler = TouchHandler.AlwaysForget

	override val intrinsicTouchHandler get() = dragHandler


	fun open(itemViewCarrierGenerator: Getter<GenerativeCarrier<View, Item, ViewCarrier.Environment, *>>) {
		this.itemViewCarrierGenerator = itemViewCarrierGenerator
	}


	/**
	 * Normalizes the offset into (-w, 0] by moving whole pages between offset and index, then
	 * clamps to the list. Example: w 400, offset -900 becomes index +2, offset -100. With w 0 both
	 * loops are skipped so they cannot spin forever.
	 */
	internal fun correctScrollStateAndRecycle() {
		val w = measuredWidth
		while (w > 0 && firstVisibleItemPositionPx <= -w) {
			firstVisibleItemIndex++
			firstVisibleItemPositionPx += w
		}
		while (w > 0 && firstVisibleItemPositionPx > 0) {
			firstVisibleItemIndex--
			firstVisibleItemPositionPx -= w
		}

		// An empty list first sets the index to -1 here; the next check lifts it back to 0.
		if (firstVisibleItemIndex >= items.length) {
			firstVisibleItemIndex = items.length - 1
			firstVisibleItemPositionPx = 0f
		}
		if (firstVisibleItemIndex < 0) {
			firstVisibleItemIndex = 0
			firstVisibleItemPositionPx = 0f
		}

		// Pinning the offset on the last page stops scrolling beyond it.
		if (firstVisibleItemIndex == items.length - 1) {
			firstVisibleItemPositionPx = 0f
		}

		// Keeps the carriers of the items from one before to two after the first visible one
		recycler.recycle { item ->
			val items = items
			// The window is [first-1, first+2], the same four slots that measure and layout use.
			var start = firstVisibleItemIndex - 1; if (start < 0) { start = 0 }
			// End is exclusive and capped at first + 3. Example: first 0, 10 items keeps items 0
			// to 2.
			var end = items.length; if (end >= (firstVisibleItemIndex + 3)) { end = firstVisibleItemIndex + 3 }
			for (index in start until end) { if (items[index] == item) return@recycle true }
			return@recycle false
		}

	}


	/**
	 * Children are rebuilt on every measure: all are removed, then up to four are added in the
	 * order first visible, previous, next, the one after next, each measured exactly to this
	 * view's size.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val w = MeasureSpec.getSize(widthMeasureSpec)
		val h = MeasureSpec.getSize(heightMeasureSpec)

		setMeasuredDimension(w, h)
		removeAllViewsInLayout()
		correctScrollStateAndRecycle()

		if (items.isNotEmpty) {
			recycler.get(items[firstVisibleItemIndex]).also { view ->
				view.measure(
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
				)
				addViewInLayout(view, childCount, view.layoutParams)
			}
		}

		if (firstVisibleItemIndex > 0) {
			recycler.get(items[firstVisibleItemIndex - 1]).also { view ->
				view.measure(
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
				)
				addViewInLayout(view, childCount, view.layoutParams)
			}
		}

		if (firstVisibleItemIndex < items.length - 1) {
			recycler.get(items[firstVisibleItemIndex + 1]).also { view ->
				view.measure(
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
				)
				addViewInLayout(view, childCount, view.layoutParams)
			}
		}

		if (firstVisibleItemIndex < items.length - 2) {
			recycler.get(items[firstVisibleItemIndex + 2]).also { view ->
				view.measure(
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
				)
				addViewInLayout(view, childCount, view.layoutParams)
			}
		}
	}

	/**
	 * Uses its own right - left rather than the l and r arguments. Example: offset -100, w 400
	 * places the first page at [-100, 300], the previous one at [-500, -100], the next at [300,
	 * 700] and the one after at [700, 1100].
	 */
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		val w = right - left
		val h = bottom - top

		if (items.isNotEmpty) {
			recycler.get(items[firstVisibleItemIndex]).also { view ->
				view.layout(
					firstVisibleItemPositionPx.toInt(),
					0,
					firstVisibleItemPositionPx.toInt() + w,
					h
				)
			}
		}

		if (firstVisibleItemIndex > 0) {
			recycler.get(items[firstVisibleItemIndex - 1]).also { view ->
				view.layout(
					firstVisibleItemPositionPx.toInt() - w,
					0,
					firstVisibleItemPositionPx.toInt() - w + w,
					h
				)
			}
		}

		if (firstVisibleItemIndex < items.length - 1) {
			recycler.get(items[firstVisibleItemIndex + 1]).also { view ->
				view.layout(
					firstVisibleItemPositionPx.toInt() + w,
					0,
					firstVisibleItemPositionPx.toInt() + w + w,
					h
				)
			}
		}

		if (firstVisibleItemIndex < items.length - 2) {
			recycler.get(items[firstVisibleItemIndex + 2]).also { view ->
				view.layout(
					firstVisibleItemPositionPx.toInt() + w + w,
					0,
					firstVisibleItemPositionPx.toInt() + w + w + w,
					h
				)
			}
		}
	}


	/**
	 * Keeps the same first visible item by equality when it is still present, else jumps to index
	 * 0; the pixel offset is kept.
	 */
	fun setItems(items: List<Item>) {
		val firstVisibleItem = this.items.getOrNull(firstVisibleItemIndex)
		this.items = items
		this.firstVisibleItemIndex = items.findIndexOrNull { item -> item == firstVisibleItem } ?: 0
		// Correction waits until the view has a width; onMeasure runs it later anyway.
		if (measuredWidth != 0) {
			correctScrollStateAndRecycle()
		}
		invokeOnScrollListeners()
		requestLayout()
	}


	/**
	 * Fraction of the first visible page scrolled past, in [0, 1). Example: offset -100, width 400
	 * gives 0.25.
	 */
	val scrollOffsetPhase get() =
		if (measuredWidth == 0) {
			0f
		}
		else {
			-firstVisibleItemPositionPx / measuredWidth
		}


	/**
	 * Listeners receive the offset as a positive pixel distance. The returned Cancelable removes
	 * the listener.
	 */
	fun listenOnScroll(
		toCallAtOnce: Boolean = false,
		onScrollListener: (
			firstVisibleItemIndex: Int,
			firstVisibleItemOffset: Float,
			firstVisibleItemPhase: Float
		) -> Unit
	): Cancelable {
		onScrollListeners.add(onScrollListener)
		if (toCallAtOnce) {
			onScrollListener(firstVisibleItemIndex, -firstVisibleItemPositionPx, scrollOffsetPhase)
		}
		return object : Cancelable {
			override fun cancel() {
				onScrollListeners.remove(onScrollListener)
			}
		}
	}

	internal fun invokeOnScrollListeners() {
		// This phase has the opposite sign to scrollOffsetPhase. Example: -0.25 gives -0.25 to the
		// first visible carrier, -1.25 to the previous, 0.75 to the next and 1.75 to the one
		// after; only carriers implementing PhaseScrollable receive it.
		val scrollPhase = if (measuredWidth == 0) { 0f } else { firstVisibleItemPositionPx / measuredWidth }

		if (items.isNotEmpty) {
			(recycler.getCarrier(items[firstVisibleItemIndex]) as? PhaseScrollable)
			?.setScrollPhase(scrollPhase)
		}

		if (firstVisibleItemIndex > 0) {
			(recycler.getCarrier(items[firstVisibleItemIndex - 1]) as? PhaseScrollable)
			?.setScrollPhase(scrollPhase - 1)
		}

		if (firstVisibleItemIndex < (items.length - 1)) {
			(recycler.getCarrier(items[firstVisibleItemIndex + 1]) as? PhaseScrollable)
			?.setScrollPhase(1 + scrollPhase)
		}

		if (firstVisibleItemIndex < (items.length - 2)) {
			(recycler.getCarrier(items[firstVisibleItemIndex + 2]) as? PhaseScrollable)
			?.setScrollPhase(scrollPhase + 2)
		}

		onScrollListeners.forEach {
			it(firstVisibleItemIndex, -firstVisibleItemPositionPx, scrollOffsetPhase)
		}
	}

	/**
	 * The immediate call passes the stored raw page index, which may lie outside the list.
	 */
	fun listenOnCurrentPageChanged(
		toCallAtOnce: Boolean = false,
		onSelectedPageChangedListener: (Int) -> Unit
	): Cancelable {
		onSelectedPageChangedListeners.add(onSelectedPageChangedListener)
		if (toCallAtOnce) {
			onSelectedPageChangedListener(currentPageIndex)
		}
		return object : Cancelable {
			override fun cancel() {
				onSelectedPageChangedListeners.remove(onSelectedPageChangedListener)
			}
		}
	}


	/**
	 * Emptying the list first makes the recycle pass keep no item, then the recycler itself is
	 * closed.
	 */
	fun close() {
		@Suppress("UNCHECKED_CAST")
		setItems(EmptyList as List<Item>)
		recycler.close()
	}


}
