/*
 * Lays out one child that may be taller than this view and scrolls it vertically by shifting it up
 * by scrollPositionPx. Vertical drags drive a physics animator that works in dp; each animator
 * step is converted to pixels, clamped to the scrollable range, stored as the scroll position,
 * reported to the registered listeners, and followed by a new layout. Measuring caches the child's
 * height, which both the clamp and the layout read through childHeightPx.
 */
package ic.android.ui.view.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.VerticalDragHandler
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

class VerticalScrollView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

	private var childMeasuredHeight = 0
	internal var scrollPositionPx = 0f
	
	private val scrollListeners: EditableSet<(Float) -> Unit> = HashSet()
	
	//-----
	
	internal var scrollAnimatorBiasPx = 0f
	
	/**
	 * Tracks position in dp, so every value fed into it by the drag handler is in dp, and
	 * applyState converts back to pixels.
	 */
	private val scrollDpAnimator: DynamicValueAnimator = object : NewtonianValueAnimator(
		
		4f, 16f, 4096f * 4f,
		
		1/4f, 0.125f,
		4f, 4096f
	) {
		
		override fun applyState(position: Float, velocity: Float) {
			
			if (childCount == 0) return
			
			val positionPx = position * screenDensity
			
			// scrollAnimatorBiasPx holds how far the animator has run past the scroll limits, so
			// overscroll never piles up; e.g. at density 2, position 500dp gives 1000px, which
			// clamps to a max of 800px and leaves a bias of 200; a later 490dp gives 980 - 200 =
			// 780px, so scrolling back starts at once.
			var scrollPx = positionPx - scrollAnimatorBiasPx
			
			if (
				scrollPx >
				childHeightPx - measuredHeight
			) {
				scrollPx = childHeightPx - measuredHeight.toFloat()
			}
			
			// Comes after the upper clamp because the upper limit is negative when the child is
			// shorter than this view, and the scroll must then stay at 0.
			if (scrollPx < 0f) scrollPx = 0f
			
			scrollAnimatorBiasPx = positionPx - scrollPx
			
			scrollPositionPx = scrollPx
			
			invokeScrollListeners()
			
			requestLayout()
		}
		
	}
	
	// Scroll position in dp at the last touch down:
	private var continuousScrollPositionAtDownDp = 0f
	
	//-----
	
	override val intrinsicTouchHandler = object : VerticalDragHandler() {
		
		override fun isDragAnimationRunning() = false
		
		override fun onDragEvent(dragEvent: TouchEvent) {
			
			when (dragEvent) {
				
				is TouchEvent.Down -> {
					
					// A new touch starts from the current on-screen position with no leftover
					// overscroll.
					scrollAnimatorBiasPx = 0f
					
					continuousScrollPositionAtDownDp = scrollPositionPx / screenDensity
					
					touchState = TouchState.Initial
					
					scrollDpAnimator.seize(
						continuousScrollPositionAtDownDp, dragEvent.timeEpochMs
					)
				}
				
				is TouchEvent.Move -> {
					
					if (touchState == TouchState.Initial) {
						touchState = TouchState.Scroll
					}
					
					// The finger's downward travel is subtracted, so dragging down moves the
					// content down and lowers the scroll position.
					scrollDpAnimator.move(
						continuousScrollPositionAtDownDp
							- dragEvent.relativePositionDp.y
					)
				}
				
				is TouchEvent.Up -> scrollDpAnimator.release()
				
				is TouchEvent.Cancel -> scrollDpAnimator.stop()
			}
		}
		
	}
	
	//-----
	
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)
		
		setMeasuredDimension(widthSize, heightSize)
		
		if (childCount == 0) return
		
		// Only a single child is supported; more children fail measurement outright.
		if (childCount != 1) throw AssertionError()
		
		val child = getChildAt(0)
		
		val childWidthSpec = MeasureSpec.makeMeasureSpec(
			widthSize, MeasureSpec.EXACTLY)
		
		// Both MATCH_PARENT and WRAP_CONTENT measure the child at its natural, unbounded height.
		val childHeightSpec = when (child.layoutParams.height) {
			
			MATCH_PARENT -> MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED)
			
			WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED)
			
			else -> MeasureSpec.makeMeasureSpec(
				child.layoutParams.height, MeasureSpec.EXACTLY)
		}
		
		child.measure(childWidthSpec, childHeightSpec)
		
		childMeasuredHeight = child.measuredHeight
		
		// A MATCH_PARENT child shorter than the view is measured again at exactly the view's size,
		// so it fills it.
		if (
			child.layoutParams.height == MATCH_PARENT &&
			childMeasuredHeight < measuredHeight
		) {
			child.measure(
				MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY),
			)
		}
		
		// Listeners are told on every measure pass, even if the position is unchanged.
		invokeScrollListeners()
	}
	
	/**
	 * Reads child 0, so it must only be called while a child exists; for MATCH_PARENT it is never
	 * smaller than this view.
	 */
	val childHeightPx: Int get() {
		
		val child = getChildAt(0)
		
		return when (child.layoutParams.height) {
			
			MATCH_PARENT -> maxOf(childMeasuredHeight, measuredHeight)
			
			else -> childMeasuredHeight
		}
	}
	
	//-----
	
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		
		val width = r - l
		
		if (childCount == 0) return
		
		if (childCount != 1) throw AssertionError()
		
		val child = getChildAt(0)
		
		child.layout(0,
			
			-scrollPositionPx.toInt(),
			
			width,
			
			-scrollPositionPx.toInt() + childHeightPx
		)
	}
	
	//-----
	
	fun listenScroll(
		toCallAtOnce: Boolean = false, scrollListener: (scrollPositionPx: Float) -> Unit
	): Cancelable {
		scrollListeners.add(scrollListener)
		// Lets a new listener get the current position right away instead of waiting for the next
		// scroll or measure.
		if (toCallAtOnce) scrollListener(scrollPositionPx)
		return object : Cancelable {
			override fun cancel() {
				scrollListeners.remove(scrollListener)
			}
		}
	}
	
	internal fun invokeScrollListeners() {
		scrollListeners.forEach {
			it(scrollPositionPx)
		}
	}
	
	//-----
	
	private var touchState: TouchState = TouchState.Initial
	
	override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
		
		return when {
			
			// While touchable, all events go to this view's own touch handler and are reported as
			// consumed unless it answers Forget; children do not get them through this path.
			isViewTouchable(this) -> when (touchHandler.handleTouchEvent(motionEvent)) {
				
				TouchDirective.Forget -> false
				
				else -> true
			}
			
			else -> super.dispatchTouchEvent(motionEvent)
		}
	}
	
	//-----
	
	
	private sealed class TouchState {
		object Initial : TouchState()
		object Scroll : TouchState()
	}
}
