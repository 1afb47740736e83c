/*
 * A vertical list ViewGroup that keeps a recycled item controller for each item near the viewport
 * and scrolls through a Newtonian animator working in dp. A drag passes through
 * intrinsicTouchHandler. Down stops the animator and records the start. The first Move picks
 * scrolling or pull-to-refresh. Up or Cancel either releases the animator or animates the
 * indicator back. Each animator step shifts the first item's offset and calls
 * measureCorrectScrollStateAndRecycle, which may correct the position and the attached index
 * range. onMeasure then attaches the views for that range, and onLayout places them. open must be
 * called before any item is measured, because the recycler builds controllers from the stored
 * generator.
 */
package ic.android.ui.view.list

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.VerticalDragHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.list.deprecated.layoutChildren
import ic.android.ui.view.list.deprecated.measureCorrectScrollStateAndRecycle
import ic.android.ui.view.viewgroup.ViewGroup
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.util.units.screenDensity
import ic.anim.ValueAnimationCallback
import ic.anim.dynamic.DynamicValueAnimator
import ic.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.interfaces.getter.Getter
import ic.interfaces.iterable.ext.forEach
import ic.math.abs
import ic.math.compactify
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.findIndexOrNull
import ic.util.recycler.Recycler
import ic.util.time.Time

@Deprecated("Use VerticalListView")
open class VerticalRecyclerListView <Item: Any> @JvmOverloads constructor (context: Context, attributeSet: AttributeSet? = null, defStyleAttribute: Int = 0) : ViewGroup (context, attributeSet, defStyleAttribute) {

	init {
		// Children are not clipped to the padding area, so items scrolled into the padding stay
		// drawn.
		clipToPadding = false
	}

	/**
	 * Both values are passed to measureCorrectScrollStateAndRecycle on every measure and every
	 * scroll step; both are zero unless a subclass overrides them.
	 */
	protected open val topVisibilityThresholdPx: Float  get() = 0F
	protected open val bottomVisibilityThresholdPx: Float  get() = 0F

	abstract inner class ItemController <ItemViewCarrier: GenerativeCarrier<View, Item, ViewCarrier.Environment, *>> {

		val viewCarrier = initViewCarrier()

		/**
		 * This is called while the base class is being constructed, so an override that reads its
		 * own subclass fields sees them uninitialized.
		 */
		protected abstract fun initViewCarrier (): ItemViewCarrier

		/**
		 * Opened once per controller against the list's shared environment; the recycler reuses
		 * the same view for other items.
		 */
		val view = viewCarrier.open(itemViewCarrierEnvironment)

		/**
		 * Each assignment also notifies onIndexChanged, even when the value is unchanged.
		 */
		var index = 0; internal set (value) {
			field = value
			onIndexChanged(value)
		}

		open fun onIndexChanged (index: Int) {}

		open fun setTranslationZPx (translationZPx: Float) { if (Build.VERSION.SDK_INT >= 21) view.translationZ = translationZPx}

	}

	fun open (itemControllerGenerator: Getter<ItemController<*>>) {
		this.itemControllerGenerator = itemControllerGenerator
	}

	private lateinit var itemControllerGenerator: Getter<ItemController<*>>

	/**
	 * Builds an anonymous controller that delegates both hooks to the given lambdas, with `this`
	 * bound to the controller.
	 */
	fun <ItemViewCarrier: GenerativeCarrier<View, Item, ViewCarrier.Environment, *>> ItemController (
		viewCarrier: ItemViewCarrier,
		onIndexChanged: ItemController<ItemViewCarrier>.(index: Int) -> Unit = {},
		// By default an item takes the list's own elevation
		setTranslationZPx: ItemController<ItemViewCarrier>.(translationZPx: Float) -> Unit = {
			if (Build.VERSION.SDK_INT >= 21) view.translationZ = this@VerticalRecyclerListView.translationZ
		}
	) = object : ItemController<ItemViewCarrier>() {
		override fun initViewCarrier() = viewCarrier
		override fun onIndexChanged(index: Int) = onIndexChanged.invoke(this, index)
		override fun setTranslationZPx(translationZPx: Float) = setTranslationZPx.invoke(this, translationZPx)
	}

	/**
	 * Keyed by item: onSeize resumes a controller's carrier, onRelease pauses it and onClose
	 * closes it. The cast from the generator's star-projected type is unchecked.
	 */
	internal val recycler = object : Recycler<Item, ItemController<GenerativeCarrier<View, Item, ViewCarrier.Environment, *>>>() {
		override fun generateValue() = itemControllerGenerator.get() as ItemController<GenerativeCarrier<View, Item, ViewCarrier.Environment, *>>
		override fun onSeize (key: Item, value: ItemController<GenerativeCarrier<View, Item, ViewCarrier.Environment, *>>) { value.viewCarrier.resume() }
		override fun onRelease (value: ItemController<GenerativeCarrier<View, Item, ViewCarrier.Environment, *>>) { value.viewCarrier.pause() }
		override fun onClose (value: ItemController<GenerativeCarrier<View, Item, ViewCarrier.Environment, *>>) { value.viewCarrier.close() }
	}

	/**
	 * The list must be created with an Activity context; the cast throws otherwise.
	 */
	private val itemViewCarrierEnvironment = ViewCarrier.Environment(context as Activity, this)

	internal var itemsField: List<Item> = EmptyList

	protected val items get() = itemsField
	/**
	 * Keeps the first visible item anchored across updates by looking it up by equality in the new
	 * list. For example, old [a,b,c] with index 1 (b) and new [z,a,b] gives index 2. If b is
	 * absent, the index becomes 0, and the pixel offset is left as it was.
	 */
	fun setItems (items: List<Item>) {
		val item = itemsField.getOrNull(firstVisibleWithinPaddingItemIndexField)
		itemsField = items
		firstVisibleWithinPaddingItemIndexField = items.findIndexOrNull { it == item } ?: 0
		requestLayout()
	}
	fun close () { setItems(EmptyList) }

	/**
	 * Top of the first visible item relative to the top padding; scrolling further down makes it
	 * more negative.
	 */
	internal var firstVisibleWithinPaddingItemPositionRelativeToPaddingPx = 0F
	internal var firstVisibleWithinPaddingItemIndexField = 0
	val firstVisibleItemIndex get() = firstVisibleWithinPaddingItemIndexField
	/**
	 * Reported as the first item's position whenever the first visible index is not 0.
	 */
	protected open val minimumExpectedItemHeightPx: Float get() = 64 * screenDensity
	/**
	 * Half-open range [first, firstInvisible) of item indices whose views are attached.
	 */
	internal var firstVisibleWithinThresholdItemIndex = 0
	internal var firstInvisibleWithinThresholdItemIndex = 0

	internal var continuousScrollPositionPxField = 0F
	val continuousScrollPositionPx get() = continuousScrollPositionPxField
	val continuousScrollPositionDp get() = continuousScrollPositionPx / screenDensity
	private val continuousScrollPositionDpAnimator: DynamicValueAnimator = object : NewtonianValueAnimator(
		4F, 16F, 16384F, 1 / 4F, 0.125F, 4F, 4096F
	) { override fun applyState (position: Float, velocity: Float) {
		// The animator runs in dp, so the requested position is converted back to px here.
		val requestedPx = position * screenDensity
		val previousPx = continuousScrollPositionPxField
		// Scrolling from 100px to 130px moves the first item's offset up by 30px.
		firstVisibleWithinPaddingItemPositionRelativeToPaddingPx -= requestedPx - previousPx
		continuousScrollPositionPxField = requestedPx
		// May correct the scroll position and the index range, for example at the ends of the
		// list.
		this@VerticalRecyclerListView.measureCorrectScrollStateAndRecycle(
			topVisibilityThresholdPx,
			bottomVisibilityThresholdPx
		)
		requestLayout()
		val correctedPx = continuousScrollPositionPxField
		// The callback receives the corrected delta, not the requested one.
		onScrollAction(correctedPx - previousPx)
		// Sync the animator with the position corrected by the recycler
		if (abs(correctedPx - requestedPx) >= 1F / 16) correct(correctedPx / screenDensity, 0F)
	}}

	/**
	 * Reads and sets the animator's end position, converting between px and the animator's dp.
	 */
	var continuousScrollTargetPositionPx
		get() = continuousScrollPositionDpAnimator.endPosition * screenDensity
		set(value) { continuousScrollPositionDpAnimator.setEndPosition(value / screenDensity) }
	var continuousScrollTargetPositionDp
		get() = continuousScrollTargetPositionPx / screenDensity
		set(value) { continuousScrollTargetPositionPx = value * screenDensity }

	private var continuousScrollPositionAtDownDp = 0F
	private lateinit var downTime: Time
	/**
	 * Exact only while item 0 is the first visible item. Otherwise it returns a negative value,
	 * which keeps the pull-to-refresh check in the touch handler from passing.
	 */
	val firstItemPositionRelativeToPaddingPx get() = when (firstVisibleWithinPaddingItemIndexField) {
		0 -> firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
		else -> -minimumExpectedItemHeightPx
	}
	val firstItemPositionRelativeToPaddingDp get() = firstItemPositionRelativeToPaddingPx / screenDensity

	/**
	 * Takes the spec sizes as they are, detaches every child, recomputes the range and reattaches
	 * the views in index order, so child order follows item order.
	 */
	override fun onMeasure (widthMeasureSpec: Int, heightMeasureSpec: Int) {
		setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
		removeAllViewsInLayout()
		measureCorrectScrollStateAndRecycle(
			topVisibilityThresholdPx,
			bottomVisibilityThresholdPx
		)
		for (index in firstVisibleWithinThresholdItemIndex until firstInvisibleWithinThresholdItemIndex)
			with(recycler[itemsField[index]]) { addViewInLayout(view, childCount, view.layoutParams) }
	}
	override fun onLayout (changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) = layoutChildren(right - left, bottom - top)

	protected open val pullToRefreshFullPositionPx get() = 0F
	protected open val pullToRefreshLimitPositionPx get() = 0F
	var isPullToRefreshEnabled = false
	internal var pullToRefreshPositionPxField = 0F
	val pullToRefreshPositionPx get() = pullToRefreshPositionPxField

	fun scrollBy (scrollShiftPx: Float) {
		// Jumps the animator to a stationary position shifted by the px amount converted to dp.
		continuousScrollPositionDpAnimator.setStationary(continuousScrollPositionDpAnimator.position + scrollShiftPx / screenDensity)
	}

	private var onScrollAction = { _: Float -> }
	private var onScrollReleaseAction = {}
	private var onSwipeToRefreshPositionChangedAction = { _: Float -> }
	private var onSwipeToRefreshAction = {}
	/**
	 * With toCallAtOnce, the action runs at once with a delta of 0.
	 */
	fun setOnScrollAction (toCallAtOnce: Boolean = false, onScrollAction: (scrolled: Float) -> Unit) {
		this.onScrollAction = onScrollAction
		if (toCallAtOnce) onScrollAction(0F)
	}
	fun setOnScrollReleaseAction (onScrollReleaseAction: () -> Unit) { this.onScrollReleaseAction = onScrollReleaseAction }
	fun setOnSwipeToRefreshPositionChangedAction (onSwipeToRefreshPositionChangedAction: (positionPx: Float) -> Unit) { this.onSwipeToRefreshPositionChangedAction = onSwipeToRefreshPositionChangedAction }

	fun setOnPullToRefreshAction (onSwipeToRefreshAction: () -> Unit) { this.onSwipeToRefreshAction = onSwipeToRefreshAction }

	/**
	 * Equal items share one recycler key. The check walks the attached range once for each item,
	 * so the cost is the list size times the range size.
	 */
	fun updateAllItems () {
		itemsField.forEach { item ->
			// Only items currently within the visibility threshold have a controller to update
			val isWithinThreshold = (firstVisibleWithinThresholdItemIndex until firstInvisibleWithinThresholdItemIndex).any { itemsField[it] == item }
			if (isWithinThreshold) recycler[item].viewCarrier.initState(item)
		}
	}

	private var touchState: TouchState = TouchState.Initial
	private sealed class TouchState {
		object Initial: TouchState()
		object Scroll: TouchState()
		object SwipeToRefresh: TouchState()
	}

	/**
	 * Below the full position the value is clamped to [0, full]. Above it, the overshoot is
	 * normalized, compactified and scaled back. With full=100 and limit=200, 50 stays 50, -10
	 * becomes 0, and 150 becomes compactify(0.5)*100+100.
	 */
	private fun draggableToVisibleSwipeToRefreshPositionPx (draggableSwipeToRefreshPositionPx: Float): Float {
		return when {
			draggableSwipeToRefreshPositionPx < pullToRefreshFullPositionPx -> when {
				draggableSwipeToRefreshPositionPx < 0F -> 0F
				draggableSwipeToRefreshPositionPx > pullToRefreshFullPositionPx -> pullToRefreshFullPositionPx
				else -> draggableSwipeToRefreshPositionPx
			}
			else -> draggableSwipeToRefreshPositionPx.let { y ->
				((y - pullToRefreshFullPositionPx) / (pullToRefreshLimitPositionPx - pullToRefreshFullPositionPx)).compactify() *
					(pullToRefreshLimitPositionPx - pullToRefreshFullPositionPx) + pullToRefreshFullPositionPx
			}
		}
	}

	/**
	 * Animates the indicator from its current position to 0 over 256 ms, relaying out and
	 * notifying on every frame.
	 */
	private fun animateSwipeToRefreshPositionBack () {
		AnimationRunner.default.animateValue(true, true, pullToRefreshPositionPxField, 0F, 256L, SmoothInterpolator, object : ValueAnimationCallback {
			override fun onFrame (phase: Float) {
				pullToRefreshPositionPxField = phase
				requestLayout()
				onSwipeToRefreshPositionChangedAction(phase)
			}
			override fun onBreak () {}
			override fun onCancel () {}
			override fun onComplete () {}
			override fun onStop () {}
		})
	}

	override val intrinsicTouchHandler: VerticalDragHandler = object : VerticalDragHandler() {
		override fun onDragEvent (dragEvent: TouchEvent) { when (dragEvent) {
			is TouchEvent.Down -> {
				// Stores the start position in dp and the time. Stopping the animator halts any
				// fling in progress.
				continuousScrollPositionAtDownDp = continuousScrollPositionPxField / screenDensity
				downTime = Time(System.currentTimeMillis())
				continuousScrollPositionDpAnimator.stop()
				touchState = TouchState.Initial
			}
			is TouchEvent.Move -> {
				// The mode is chosen only once per gesture, on the first Move. Pull-to-refresh
				// needs it enabled, item 0 exactly at the padding top and a downward drag.
				// Otherwise the animator is seized at the Down position and time.
				if (touchState == TouchState.Initial) when {
					isPullToRefreshEnabled &&
					firstItemPositionRelativeToPaddingPx == 0F &&
					dragEvent.relativePositionPx.y > 0F
							-> touchState = TouchState.SwipeToRefresh
					else -> {
						touchState = TouchState.Scroll
						continuousScrollPositionDpAnimator.seize(continuousScrollPositionAtDownDp, downTime.epochMs)
					}
				}
				when (touchState) {
					TouchState.Scroll -> {
						// Dragging down lowers the scroll position: a Down at 200dp followed by a
						// 30dp downward move gives 170dp.
						continuousScrollPositionDpAnimator.move(continuousScrollPositionAtDownDp - dragEvent.relativePositionDp.y)
					}
					TouchState.SwipeToRefresh -> {
						// The drag offset is measured from the Down point and mapped with the
						// rubber-band curve.
						pullToRefreshPositionPxField = draggableToVisibleSwipeToRefreshPositionPx(dragEvent.relativePositionPx.y.toFloat())
						requestLayout()
						onSwipeToRefreshPositionChangedAction(pullToRefreshPositionPxField)
					}
					else -> {}
				}
			}
			is TouchEvent.Up -> when (touchState) {
				TouchState.Scroll -> {
					// Hands control back to the animator, then reports the release.
					continuousScrollPositionDpAnimator.release()
					onScrollReleaseAction()
				}
				TouchState.SwipeToRefresh -> {
					continuousScrollPositionDpAnimator.stop()
					// Read before animating back, since each animation frame overwrites the field.
					val isFullyPulled = pullToRefreshPositionPxField >= pullToRefreshFullPositionPx
					animateSwipeToRefreshPositionBack()
					// The refresh callback fires only on Up, once fully pulled; Cancel just animates
					// the indicator back.
					if (isFullyPulled) onSwipeToRefreshAction()
				}
				else -> {}
			}
			is TouchEvent.Cancel -> when (touchState) {
				// Releasing and then stopping at once leaves the list where the finger was, with
				// no fling.
				TouchState.Scroll -> {
					continuousScrollPositionDpAnimator.release()
					continuousScrollPositionDpAnimator.stop()
				}
				TouchState.SwipeToRefresh -> {
					animateSwipeToRefreshPositionBack()
				}
				else -> {}
			}
			else -> {}
		}}
		// Reports a drag animation as running for as long as the scroll animator is not
		// stationary.
		override fun isDragAnimationRunning(): Boolean = !continuousScrollPositionDpAnimator.isStationary
	}

	/**
	 * A touchable list routes events to its touch handler and consumes them unless the directive
	 * is Forget; otherwise the default dispatch runs.
	 */
	override fun dispatchTouchEvent (motionEvent: MotionEvent) =
		if      (isViewTouchable()) touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
		else super.dispatchTouchEvent(motionEvent)

}
