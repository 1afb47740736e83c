/*
 * A vertical list that creates views only for the items in and near the visible area. It takes
 * per-item view controllers from a recycler keyed by item, built by the generator passed to open.
 * Drags feed a Newtonian animator working in dp. Each animator frame shifts the first item's
 * offset, re-runs measureCorrectScrollStateAndRecycle and requests layout. onMeasure re-adds the
 * views in the index range within the thresholds, and onLayout places them through layoutChildren.
 * When pull-to-refresh is enabled, a downward drag with the first item resting at the top padding
 * drives a pull offset instead, and that offset springs back on release.
 */
package ic.android.ui.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.VerticalDragHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.control.ViewEnvironment
import ic.android.ui.view.list.impl.layoutChildren
import ic.android.ui.view.list.impl.measureCorrectScrollStateAndRecycle
import ic.android.ui.view.viewgroup.ViewGroup
import ic.android.util.units.screenDensity
import ic.anim.ValueAnimationCallback
import ic.anim.dynamic.DynamicValueAnimator
import ic.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.design.control.gen.GenerativeSetStateControllerWithTransAndEnv
import ic.design.control.list.ListController
import ic.interfaces.getter.Getter
import ic.interfaces.pausable.Pausable
import ic.math.abs
import ic.math.compactify
import ic.struct.list.List
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.findIndexOrNull
import ic.util.recycler.Recycler
import ic.util.time.Time

class VerticalListView @JvmOverloads constructor (
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), ListController<Any?> {


/** ------------------------------------------------------------------------------------------
 *                                      Class Init
 *  ------------------------------------------------------------------------------------------ */

	init {
		// Children keep drawing over the padding, so items scrolled into the padding or threshold
		// areas stay visible.
		clipToPadding = false
	}


/** ------------------------------------------------------------------------------------------
 *                                         Fields
 *  ------------------------------------------------------------------------------------------ */

/* --- Metrics --- */

	var topVisibilityThresholdPx = 0f

	/**
	 * Extra distances beyond the top and bottom edges. Both thresholds are passed to
	 * measureCorrectScrollStateAndRecycle in onMeasure and on every scroll frame.
	 */
	var bottomVisibilityThresholdPx = 0f

	/**
	 * Used as the reported offset of item 0 once it has left the visible window. At a screen
	 * density of 2 this is 128px.
	 */
	var minimumExpectedItemHeightPx: Float = 64f * screenDensity

/* --- Swipe To Refresh --- */

	var isPullToRefreshEnabled = false

/* --- Internal --- */

	private val viewEnvironment = ViewEnvironment(context, parentView = this)

	/**
	 * Set only by open, and read by every new Entry, so open must run before the recycler
	 * generates its first entry.
	 */
	private lateinit var itemControllerGenerator: Getter<GenerativeSetStateControllerWithTransAndEnv<View, Any?, Unit, ViewEnvironment>>

	/**
	 * Holds one Entry per item key. Seizing an entry resumes a Pausable controller, releasing it
	 * pauses the controller, and closing it closes the controller.
	 */
	internal val recycler: Recycler<Any?, Entry> = object : Recycler<Any?, Entry>() {

		override fun onSeize (key: Any?, value: Entry) { (value.itemViewController as? Pausable)?.resume() }

		override fun onRelease (value: Entry) { (value.itemViewController as? Pausable)?.pause() }

		override fun onClose (value: Entry) { value.itemViewController.close() }

		override fun generateValue () = Entry()

	}

	/**
	 * The current items, indexed by the window fields below.
	 */
	internal var itemsField: List<Any?> = EmptyList

	/**
	 * Index of the first item visible inside the padding.
	 */
	internal var firstVisibleWithinPaddingItemIndexField = 0

	/**
	 * That item's top relative to the top padding, in px. It goes negative as the item scrolls up
	 * past the padding.
	 */
	internal var firstVisibleWithinPaddingItemPositionRelativeToPaddingPx = 0f

	/**
	 * Start of the half-open index range that onMeasure attaches views for.
	 */
	internal var firstVisibleWithinThresholdItemIndex = 0

	/**
	 * End of that range, exclusive.
	 */
	internal var firstInvisibleWithinThresholdItemIndex = 0

/* --- Continuous Scroll --- */

	internal var continuousScrollPositionPxField = 0f

	/**
	 * Animator positions and velocities are in dp and are converted to px in applyState.
	 */
	private val scrollDpAnimator: DynamicValueAnimator = object : NewtonianValueAnimator(
		4f,       // mass
		16f,      // friction
		16384f,   // force magnitude
		1f / 4f,  // end speed
		1f / 8f,  // velocity tracking time threshold
		4f,       // velocity tracking speed threshold
		4096f     // velocity tracking max speed
	) {

		override fun applyState (position: Float, velocity: Float) {

			// For example, 10dp at density 3 becomes 30px.
			val positionPx = position * screenDensity

			val previousPositionPx = continuousScrollPositionPxField

			// A larger scroll position moves content up. Going from 100px to 130px lowers the
			// first item's offset by 30px.
			firstVisibleWithinPaddingItemPositionRelativeToPaddingPx -=
				positionPx - previousPositionPx

			continuousScrollPositionPxField = positionPx

			// This may advance the first visible index or clamp continuousScrollPositionPxField.
			measureCorrectScrollStateAndRecycle(
				topVisibilityThresholdPx,
				bottomVisibilityThresholdPx
			)

			requestLayout()

			val newContinuousScrollPositionPx = continuousScrollPositionPxField

			// Listeners receive the shift actually applied after clamping, not the one the
			// animator requested.
			onScrollAction(newContinuousScrollPositionPx - previousPositionPx)

			// The scroll state got clamped while recycling, so the animator follows it
			if (abs(newContinuousScrollPositionPx - positionPx) >= (1f / 16f))
				correct(
					newContinuousScrollPositionPx / screenDensity,
					0f
				)

		}

	}

/* --- Touch --- */

	private var continuousScrollPositionAtDownDp = 0f

	/**
	 * Written on every Down and read on the first Move when scrolling begins.
	 */
	private lateinit var downTime: Time

	/**
	 * A gesture stays Initial until its first Move picks scrolling or pulling, and it keeps that
	 * choice until Up or Cancel.
	 */
	private sealed class TouchState {

		object Initial : TouchState()

		object Scroll : TouchState()

		object SwipeToRefresh : TouchState()

	}

	private var touchState: TouchState = TouchState.Initial

	override val intrinsicTouchHandler = object : VerticalDragHandler() {

		override fun onDragEvent (dragEvent: TouchEvent) {

			when (dragEvent) {

				is TouchEvent.Down -> {
					// Saved so each Move can compute an absolute target from the total drag
					// offset.
					continuousScrollPositionAtDownDp =
						continuousScrollPositionPxField / screenDensity
					downTime = Time(System.currentTimeMillis())
					// Stops any running fling so the finger catches the list.
					scrollDpAnimator.stop()
					touchState = TouchState.Initial
				}

				is TouchEvent.Move -> {

					if (touchState == TouchState.Initial) {

						// Pulling needs the feature enabled, item 0 exactly at the top padding
						// (offset 0) and a downward drag. Otherwise the gesture scrolls.
						if (isPullToRefreshEnabled &&
							(firstItemPositionRelativeToPaddingPx == 0f) &&
							dragEvent.relativePositionPx.y > 0f
						) {
							touchState = TouchState.SwipeToRefresh
						} else {
							touchState = TouchState.Scroll
							// The down time is passed so that velocity tracking starts from the
							// moment of touch.
							scrollDpAnimator.seize(
								continuousScrollPositionAtDownDp,
								downTime.epochMs
							)
						}

					}

					when (touchState){

						// Dragging down lowers the scroll position. With 200dp at down and a 50dp
						// downward drag, the target is 150dp.
						TouchState.Scroll -> scrollDpAnimator.move(
							continuousScrollPositionAtDownDp - dragEvent.relativePositionDp.y
						)

						TouchState.SwipeToRefresh -> {
							// The raw drag distance is mapped to a visible pull offset.
							pullToRefreshPositionPxField =
								draggableToVisibleSwipeToRefreshPositionPx(dragEvent.relativePositionPx.y.toFloat())
							requestLayout()
							onSwipeToRefreshPositionChangedAction(pullToRefreshPositionPxField)
						}

						TouchState.Initial -> {}

					}

				}

				is TouchEvent.Up -> {

					when (touchState) {
						TouchState.Scroll -> {
							// The animator continues with the tracked velocity as a fling.
							scrollDpAnimator.release()
							onScrollReleaseAction()
						}
						TouchState.SwipeToRefresh -> {
							scrollDpAnimator.stop()
							// Read before the spring-back begins changing the pull offset.
							val isFullyPulled = pullToRefreshPositionPxField >= pullToRefreshFullPositionPx
							animateSwipeToRefreshPositionBack()
							if (isFullyPulled) onSwipeToRefreshAction()
						}
						TouchState.Initial -> {}
					}

				}

				is TouchEvent.Cancel -> {

					when (touchState) {
						TouchState.Scroll -> {
							// A cancelled scroll stops without a fling and without the release
							// action. A cancelled pull springs back without triggering refresh.
							scrollDpAnimator.stop()
						}
						TouchState.SwipeToRefresh -> {
							animateSwipeToRefreshPositionBack()
						}
						TouchState.Initial -> {}
					}

				}

			}

		}

		// Tells the drag handler that motion continues while the animator is moving.
		override fun isDragAnimationRunning () = !scrollDpAnimator.isStationary

	}

	/**
	 * Releasing a pull at or beyond this offset triggers the refresh action.
	 */
	var pullToRefreshFullPositionPx: Float = 0f

	/**
	 * The upper end of the range that compactify squeezes offsets beyond the full position into.
	 */
	var pullToRefreshLimitPositionPx: Float = 0f

	/**
	 * Below the full position the offset is clamped at 0 and otherwise passes through. Beyond it,
	 * the excess is divided by (limit − full), passed through compactify and scaled back. With
	 * full 100, limit 200 and a drag of 150, the result is 100 + compactify(0.5) × 100.
	 */
	private fun draggableToVisibleSwipeToRefreshPositionPx (draggablePx: Float) = when {

			draggablePx < pullToRefreshFullPositionPx ->
				when {

					draggablePx < 0f ->
						0f

					draggablePx > pullToRefreshFullPositionPx ->
						pullToRefreshFullPositionPx

					else ->
						draggablePx

				}

			else ->
				((
					(draggablePx - pullToRefreshFullPositionPx) /
							(pullToRefreshLimitPositionPx - pullToRefreshFullPositionPx)
				).compactify() * (pullToRefreshLimitPositionPx - pullToRefreshFullPositionPx)) +
						pullToRefreshFullPositionPx

	}

	private fun animateSwipeToRefreshPositionBack () {

		// Over 256ms with SmoothInterpolator, each frame's phase is used directly as the pull
		// offset until it reaches 0.
		AnimationRunner.default.animateValue(
			toAnimate = true,
			toCallAtOnce = true,
			from = pullToRefreshPositionPxField,
			to = 0f,
			durationMs = 256L,
			interpolator = SmoothInterpolator,
			callback = object : ValueAnimationCallback {

				override fun onFrame (phase: Float) {
					pullToRefreshPositionPxField = phase
					requestLayout()
					onSwipeToRefreshPositionChangedAction(phase)
				}

				override fun onBreak () {}

				override fun onCancel () {}

				override fun onStop () {}

				override fun onComplete () {}

			}
		)

	}

	/**
	 * All callbacks default to no-ops until set through the setters below.
	 */
	private var onScrollAction: (scrolledByPx: Float) -> Unit = {}

	private var onScrollReleaseAction: () -> Unit = {}

	private var onSwipeToRefreshPositionChangedAction: (positionPx: Float) -> Unit = {}

	private var onSwipeToRefreshAction: () -> Unit = {}


/** ------------------------------------------------------------------------------------------
 *                                      List Controller
 *  ------------------------------------------------------------------------------------------ */

	inner class Entry {

		/**
		 * Each Entry is created by the recycler's generateValue. It builds a fresh controller and
		 * opens its view with the shared environment.
		 */
		val itemViewController: GenerativeSetStateControllerWithTransAndEnv<View, Any?, Unit, ViewEnvironment> =
			itemControllerGenerator.get()

		val view = itemViewController.open(viewEnvironment)

	}

	override fun setState (state: List<Any?>, transition: Unit) { super.setState(state, transition) }

	/**
	 * The generator is stored with its item type erased, and the same instance is returned typed
	 * to the caller's item type.
	 */
	fun <Item : Any?> open (
		generateItemController: Getter<GenerativeSetStateControllerWithTransAndEnv<View, Item, Unit, ViewEnvironment>>
	): ListController<Item> {

		@Suppress("UNCHECKED_CAST")
		itemControllerGenerator =
			generateItemController as Getter<GenerativeSetStateControllerWithTransAndEnv<View, Any?, Unit, ViewEnvironment>>

		@Suppress("UNCHECKED_CAST")
		return this as ListController<Item>

	}


/** ------------------------------------------------------------------------------------------
 *                                     List Properties
 *  ------------------------------------------------------------------------------------------ */

	override val state get() = itemsField

	override fun setState (state: List<Any?>) {

		// Keeps the same item at the top across updates by equality, falling back to index 0 if it
		// is gone. From [a, b, c] with b first, the new list [x, b] keeps b first at index 1, and
		// the px offset is kept.
		val currentFirstVisibleItem = itemsField.getOrNull(
			firstVisibleWithinPaddingItemIndexField
		)

		this.itemsField = state

		this.firstVisibleWithinPaddingItemIndexField = state.findIndexOrNull {
			it == currentFirstVisibleItem
		} ?: 0

		requestLayout()

	}

	/**
	 * Clears the items, closes every recycled controller through the recycler's onClose, and parks
	 * the animator at 0.
	 */
	override fun close () {
		setState(EmptyList, Unit)
		recycler.close()
		scrollDpAnimator.setStationary(0f)
	}

	/**
	 * Pausing and resuming the list itself does nothing. Item controllers are paused and resumed
	 * by the recycler instead.
	 */
	override fun pause () {}

	override fun resume () {}


/** ------------------------------------------------------------------------------------------
 *                                   Item Index Property
 *  ------------------------------------------------------------------------------------------ */

	val firstVisibleItemIndex get() = firstVisibleWithinPaddingItemIndexField


/** ------------------------------------------------------------------------------------------
 *                               Continuous Scroll Position Property
 *  ------------------------------------------------------------------------------------------ */

	val continuousScrollPositionPx get() = continuousScrollPositionPxField

	val continuousScrollPositionDp get() = continuousScrollPositionPx / screenDensity

	/**
	 * Reads and writes the animator's end position, converted between dp and px.
	 */
	var continuousScrollTargetPositionPx: Float

		get() = scrollDpAnimator.endPosition * screenDensity

		set (valuePx) {
			scrollDpAnimator.setEndPosition(valuePx / screenDensity)
		}

	var continuousScrollTargetPositionDp: Float

		get() = continuousScrollTargetPositionPx / screenDensity

		set (valueDp) {
			continuousScrollTargetPositionPx = valueDp * screenDensity
		}

	/**
	 * Jumps the animator to a new resting position, with no motion, shifted by the px amount
	 * converted to dp.
	 */
	fun scrollBy (scrollShiftPx: Float) {
		scrollDpAnimator.setStationary(scrollDpAnimator.position + scrollShiftPx / screenDensity)
	}

	/**
	 * The exact offset is known only while item 0 is the first visible item. Otherwise it is
	 * estimated as one minimum item height above the padding, so it is never 0.
	 */
	val firstItemPositionRelativeToPaddingPx get() = when (firstVisibleWithinPaddingItemIndexField) {

		0    -> firstVisibleWithinPaddingItemPositionRelativeToPaddingPx

		else -> -minimumExpectedItemHeightPx

	}

	val firstItemPositionRelativeToPaddingDp
		get() = firstItemPositionRelativeToPaddingPx / screenDensity


/** ------------------------------------------------------------------------------------------
 *                                    Swipe To Refresh Property
 *  ------------------------------------------------------------------------------------------ */

	fun getPullToRefreshPositionPx () = pullToRefreshPositionPxField

	/**
	 * Updated by pull drags and by the spring-back animation.
	 */
	internal var pullToRefreshPositionPxField = 0f


/** ------------------------------------------------------------------------------------------
 *                                    Touch Handler Property
 *  ------------------------------------------------------------------------------------------ */

	override fun dispatchTouchEvent (motionEvent: MotionEvent): Boolean {

		val touchHandler = touchHandler

		// A touchable view routes every event to its touch handler and claims it unless the
		// handler answers Forget. Otherwise the default dispatch runs.
		return if (isViewTouchable(this)) {

			touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget

		} else super.dispatchTouchEvent(motionEvent)

	}


/** ------------------------------------------------------------------------------------------
 *                                          Actions
 *  ------------------------------------------------------------------------------------------ */

	fun setOnScrollAction (toCallAtOnce: Boolean = false, onScrollAction: (scrolledByPx: Float) -> Unit) {
		this.onScrollAction = onScrollAction
		// With toCallAtOnce, the new action runs immediately with a shift of 0.
		if (toCallAtOnce) onScrollAction(0f)
	}

	fun setOnScrollReleaseAction (onScrollReleaseAction: () -> Unit) { this.onScrollReleaseAction = onScrollReleaseAction }

	fun setOnSwipeToRefreshPositionChangedAction (onSwipeToRefreshPositionChangedAction: (positionPx: Float) -> Unit) {
		this.onSwipeToRefreshPositionChangedAction = onSwipeToRefreshPositionChangedAction
	}

	fun setOnPullToRefreshAction (onSwipeToRefreshAction: () -> Unit) { this.onSwipeToRefreshAction = onSwipeToRefreshAction }


/** ------------------------------------------------------------------------------------------
 *                                          Measure
 *  ------------------------------------------------------------------------------------------ */

	override fun onMeasure (widthMeasureSpec: Int, heightMeasureSpec: Int) {

		// The view takes the full spec sizes whatever the spec mode.
		setMeasuredDimension(
			MeasureSpec.getSize(widthMeasureSpec),
			MeasureSpec.getSize(heightMeasureSpec)
		)

		// Children are rebuilt on every measure: all views are detached and then the current
		// window's views are re-added in index order.
		removeAllViewsInLayout()

		measureCorrectScrollStateAndRecycle(topVisibilityThresholdPx, bottomVisibilityThresholdPx)

		for (i in firstVisibleWithinThresholdItemIndex until firstInvisibleWithinThresholdItemIndex) {

			val item = itemsField[i]

			// Gets the entry for this item key from the recycler.
			val entry = recycler[item]

			addViewInLayout(
				entry.view,
				childCount,
				entry.view.layoutParams
			)

		}

	}

	override fun onLayout (changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

		// Places the attached children within the given width and height.
		layoutChildren(
			widthPx = right - left,
			heightPx = bottom - top
		)

	}

}
