/*
 * Scrolls a single child horizontally by drag gestures. The drag handler feeds finger movement
 * into a physics animator that works in dp. Its applyState converts the position to px, clamps it
 * to the child's range, stores scrollPositionPx, notifies listeners and requests layout. onMeasure
 * sizes the child, and onLayout shifts it left by scrollPositionPx. Listeners added with
 * listenScroll get the position on every animator step and after every measure.
 */
package ic.android.ui.view.scroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.AttrRes
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.HorizontalDragHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.viewgroup.ViewGroup
import ic.android.util.units.screenDensity
import ic.anim.dynamic.DynamicValueAnimator
import ic.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.interfaces.cancelable.Cancelable
import ic.interfaces.iterable.ext.forEach
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet
import kotlin.math.max

class HorizontalScrollView(
	context: Context,
	attrs: AttributeSet? = null,
	@AttrRes defStyleAttr: Int = 0
) : ViewGroup(
	context = context,
	attrs = attrs,
	defStyleAttr = defStyleAttr
) {

	private sealed class TouchState {
		object Initial : TouchState()
		object Scroll : TouchState()
	}


	/**
	 * Callbacks that receive the scroll position in px; listenScroll adds them, and the Cancelable
	 * it returns removes them.
	 */
	private val scrollListeners: EditableSet<(Float) -> Unit> = HashSet()

	protected override val intrinsicTouchHandler = object : HorizontalDragHandler() {
		override fun onDragEvent(dragEvent: TouchEvent) {
			when (dragEvent) {
				is TouchEvent.Down -> {
					scrollAnimatorBiasPx = 0f
					// Captured in dp so that Move events can set the animator target relative to
					// where the drag began.
					continuousScrollPositionAtDownDp =
						scrollPositionPx / screenDensity
					touchState = TouchState.Initial
					scrollDpAnimator.seize(
						continuousScrollPositionAtDownDp,
						dragEvent.timeEpochMs
					)
				}
				is TouchEvent.Move -> {
					touchState.let { state ->
						when (state) {
							TouchState.Initial -> {
								touchState = TouchState.Scroll
							}
							TouchState.Scroll -> {}
						}
					}
					// The target moves against the finger: dragging 30 dp left (x = -30) from a
					// start of 100 dp gives 130 dp, which shows content further right.
					scrollDpAnimator.move(
						continuousScrollPositionAtDownDp - dragEvent.relativePositionDp.x
					)
				}
				is TouchEvent.Up -> {
					scrollDpAnimator.release()
				}
				is TouchEvent.Cancel -> {
					scrollDpAnimator.stop()
				}
			}
		}
	}


	private var scrollPositionPx = 0f
	/**
	 * Gap in px between the animator position and the clamped scroll position, so the content
	 * reacts at once when the animator turns back from beyond an edge.
	 */
	private var scrollAnimatorBiasPx = 0f

	private val scrollDpAnimator: DynamicValueAnimator = object : NewtonianValueAnimator(
		4f,
		16f,
		0x4000.toFloat(),
		1 / 4f,
		0.125f,
		4f,
		0x1000.toFloat()
	) {
		override fun applyState(position: Float, velocity: Float) {
			if (childCount == 0) {
				return
			}

			val scrollPosition = position * screenDensity
			// Example: a 1000 px child in a 400 px view allows 0..600. An animator at 700 px gives
			// 600 and a bias of 100. When the animator falls back to 650, the result is 550, so
			// the content moves back at once.
			var scrollPositionNew = scrollPosition - scrollAnimatorBiasPx
			if (scrollPositionNew > childWidthPx - measuredWidth) {
				scrollPositionNew = childWidthPx - measuredWidth.toFloat()
			}
			// This is checked after the upper bound, so a child narrower than the view ends at 0.
			if (scrollPositionNew < 0) {
				scrollPositionNew = 0f
			}
			scrollAnimatorBiasPx = scrollPosition - scrollPositionNew
			scrollPositionPx = scrollPositionNew
			invokeScrollListeners()
			requestLayout()
		}
	}

	private var continuousScrollPositionAtDownDp = 0f

	private var childMeasuredWidth = 0

	/**
	 * A MATCH_PARENT child counts as at least as wide as the view; this needs a child at index 0.
	 */
	val childWidthPx get() = getChildAt(0).let { child ->
		if (child.layoutParams.width == LayoutParams.MATCH_PARENT) {
			max(childMeasuredWidth, measuredWidth)
		} else {
			childMeasuredWidth
		}
	}

	private var touchState: TouchState = TouchState.Initial

	@SuppressLint("WrongCall")
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

		// Takes the offered sizes as they are, whatever the measure mode.
		val width = MeasureSpec.getSize(widthMeasureSpec)
		val height = MeasureSpec.getSize(heightMeasureSpec)

		setMeasuredDimension(width, height)

		if (childCount == 0) {
			return
		}

		if (childCount != 1) throw AssertionError(null)

		getChildAt(0).let { child ->
			child.measure(
				when (child.layoutParams.width) {
					// WRAP_CONTENT and MATCH_PARENT children are measured with no width limit to
					// get their natural width; the height is always forced to the view's height.
					LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
					LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
					else -> MeasureSpec.makeMeasureSpec(child.layoutParams.width, MeasureSpec.EXACTLY)
				},
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
			)
			childMeasuredWidth = child.measuredWidth
			// A MATCH_PARENT child narrower than the view is measured again at exactly the view
			// width, while childMeasuredWidth keeps its natural width.
			if (
				child.layoutParams.width == LayoutParams.MATCH_PARENT
				&&
				childMeasuredWidth < measuredWidth
			) {
				child.measure(
					MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				)
			}
		}

		invokeScrollListeners()

	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

		val height = b - t

		if (childCount == 0) {
			return
		}

		if (childCount != 1) throw AssertionError(null)

		getChildAt(0).let { child ->
			child.layout(
				-scrollPositionPx.toInt(),
				0,
				-scrollPositionPx.toInt() + childWidthPx,
				height
			)
		}

	}

	/**
	 * Returns a handle whose cancel removes this listener; with toCallAtOnce, the listener also
	 * gets the current position right away.
	 */
	fun listenScroll(toCallAtOnce: Boolean = false, scrollListener: (scrollPositionPx: Float) -> Unit): Cancelable {
		scrollListeners.add(scrollListener)
		if (toCallAtOnce) {
			scrollListener.invoke(scrollPositionPx)
		}
		return object : Cancelable {
			override fun cancel() {
				scrollListeners.remove(scrollListener)
			}
		}
	}

	private fun invokeScrollListeners() {
		scrollListeners.forEach {
			it(scrollPositionPx)
		}
	}

	override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
		val touchHandler = touchHandler
		// Touchable views send events through the touch handler, and an event counts as consumed
		// unless the handler answers Forget.
		return if (isViewTouchable()) {
			with (touchHandler) {
				handleTouchEvent(motionEvent) != TouchDirective.Forget
			}
		} else {
			super.dispatchTouchEvent(motionEvent)
		}
	}

}
