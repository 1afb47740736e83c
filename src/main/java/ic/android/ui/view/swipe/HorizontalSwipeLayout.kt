/*
 * Lays out two children side by side and lets the user drag the first one left to reveal the
 * second. The drag handler feeds positions in dp into a Newtonian animator, whose applyState
 * pushes each frame through updateSlide. updateSlide clamps the position between closed and fully
 * revealed, converts it to pixels and places both children. On release or cancel, the animator's
 * target snaps to whichever of those two rest positions is nearer. The optional listener is told
 * when a drag starts, ends or is cancelled.
 */
package ic.android.ui.view.swipe

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.HorizontalDragHandler
import ic.android.ui.view.frame.FrameLayout
import ic.android.util.units.screenDensity
import ic.anim.dynamic.DynamicValueAnimator
import ic.anim.dynamic.newtonian.NewtonianValueAnimator
import ic.math.abs

/**
 * Expects at least two children: index 0 is the sliding front view and index 1 is the view
 * revealed to its right.
 */
open class HorizontalSwipeLayout @JvmOverloads constructor (

	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr) {


	sealed class SlideEvent {
		object Start : SlideEvent()
		object End : SlideEvent()
		object Cancel : SlideEvent()
	}


	private var onSlideEventAction: ((SlideEvent) -> Unit)? = null

	fun setOnSlideEventAction(onSlideEventAction: (SlideEvent) -> Unit) {
		this.onSlideEventAction = onSlideEventAction
	}


	private val primaryChild get() = getChildAt(0)
	private val secondaryChild get() = getChildAt(1)

	private var downPositionDp = 0f

	/**
	 * For example, with density 2, a 200 px secondary child and slidePositionDp -150, the x is
	 * -300 px, which is clamped to -200. The secondary child then sits at the primary child's
	 * width minus 200.
	 */
	private fun updateSlide(slidePositionDp: Float) {
		var newPrimaryChildX = slidePositionDp * screenDensity
		val minPrimaryChildX = -secondaryChild.measuredWidth.toFloat()
		if (newPrimaryChildX < minPrimaryChildX) {
			newPrimaryChildX = minPrimaryChildX
		} else if (newPrimaryChildX > 0f) {
			newPrimaryChildX = 0f
		}
		primaryChild.x = newPrimaryChildX
		secondaryChild.x = primaryChild.measuredWidth + newPrimaryChildX
	}


	/**
	 * Positions are in dp, and every animated state is rendered through updateSlide.
	 */
	private val swipeAnimator: DynamicValueAnimator = object : NewtonianValueAnimator(
			1f,       // mass
			16f,      // friction
			16384f,   // force magnitude
			1f / 4f,  // end speed, 1/s
			0.125f,   // velocity tracking time threshold, s
			4f,       // velocity tracking speed threshold, 1/s
			4096f     // velocity tracking max speed, 1/s
	) {
		override fun applyState(position: Float, velocity: Float) { updateSlide(position) }
	}


	fun resetSwipe() {
		// Position 0 is the closed state, with the primary child at x 0.
		swipeAnimator.setStationary(0f)
	}


	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// Reapplies the current position so clamping and the secondary child's x use the freshly
		// measured widths.
		updateSlide(swipeAnimator.position)
	}


	// Picks the candidate closest to this value; 0 if none is closer than Float.MAX_VALUE
	private fun Float.nearest(vararg candidates: Float): Float {
		// Because the test is strictly less than, a tie keeps the earlier candidate. For example,
		// 30 against (0, -100) gives distances 30 and 130, so the result is 0.
		var nearestCandidate = 0f
		var minDistance = Float.MAX_VALUE
		for (candidate in candidates) {
			val distance = abs(candidate - this)
			if (distance < minDistance) {
				nearestCandidate = candidate
				minDistance = distance
			}
		}
		return nearestCandidate
	}


	private val dragHandler = object : HorizontalDragHandler() {

		override fun onDragEvent(dragEvent: TouchEvent) {
			when (dragEvent) {
				is TouchEvent.Down -> {
					// Records where the primary child is now, so Move offsets are added to the
					// drag's starting point rather than to 0.
					downPositionDp = primaryChild.x / screenDensity
					onSlideEventAction?.invoke(SlideEvent.Start)
					swipeAnimator.seize(downPositionDp)
				}
				is TouchEvent.Move -> {
					swipeAnimator.move(downPositionDp + dragEvent.relativePositionDp.x)
				}
				is TouchEvent.Up -> {
					swipeAnimator.release()
					// With a 100 dp secondary child and a projected end of -70, the distances are
					// 70 and 30, so the layout settles fully open at -100.
					swipeAnimator.setEndPosition(swipeAnimator.endPosition.nearest(
							0f,
							-(secondaryChild.measuredWidth.toFloat() / screenDensity),
					))
					onSlideEventAction?.invoke(SlideEvent.End)
				}
				is TouchEvent.Cancel -> {
					swipeAnimator.release()
					// Snaps exactly as Up does; only the reported event differs.
					swipeAnimator.setEndPosition(swipeAnimator.endPosition.nearest(
							0f,
							-(secondaryChild.measuredWidth.toFloat() / screenDensity),
					))
					onSlideEventAction?.invoke(SlideEvent.Cancel)
				}
			}
		}
	}

	override val intrinsicTouchHandler get() = dragHandler

}
