/*
 * Animates one float value over time from a motion model that a subclass supplies, which turns a
 * start position and velocity (and optionally a target) into position and velocity as functions of
 * seconds since the last push. Each push records the start time, lets the subclass set up its
 * model, starts or cancels a per-frame task on the AnimationRunner, and calls applyState at once.
 * The frame task then calls applyState every frame until endTimeS passes, when it settles on
 * endPosition and runs onCompleteAction once. seize, move and release feed drag positions into a
 * VelocityTracker, so a drag ends in a fling at the measured velocity.
 */
package ic.anim.dynamic

import ic.anim.ForeverAnimationCallback
import ic.anim.runner.AnimationRunner
import ic.design.task.Task
import ic.interfaces.action.Action
import ic.interfaces.stoppable.Stoppable
import ic.math.abs
import ic.util.velocitytracker.VelocityTracker

/**
 * The time threshold and maximum speed configure the VelocityTracker; the speed threshold is only
 * used in release, to zero slow lift-offs.
 */
abstract class DynamicValueAnimator internal constructor (
	velocityTrackingTimeThresholdS: Float,
	private val velocityTrackingSpeedThresholdInvS: Float,
	velocityTrackingMaxSpeedInvS: Float
) : Stoppable {


	/**
	 * Resetting the seize time ends any drag in progress, so later move and release calls are
	 * ignored until seize is called again.
	 */
	fun push (startPosition: Float, startVelocityInvS: Float) {
		seizeTimeEpochMs = -1L
		implementPush(startPosition, startVelocityInvS)
	}

	fun push (
		startPosition: Float,
		startVelocityInvS: Float,
		endPosition: Float
	) {
		seizeTimeEpochMs = -1L
		implementPush(startPosition, startVelocityInvS, endPosition)
	}


	fun setStationary (position: Float) {
		push(position, 0f)
	}

	/**
	 * True once the frame task is cancelled, either by a push that starts at rest with nothing
	 * left to travel or by a frame that passes endTimeS.
	 */
	val isStationary: Boolean get() = animationTask == null

	/**
	 * Freezes the value where it is at this instant; onCompleteAction is not run.
	 */
	override fun stop() {
		val timeSinceStartS = this.timeSinceStartS
		setStationary(
			position = getPosition(timeSinceStartS)
		)
	}


	/**
	 * Position and velocity are sampled at the same instant, so the new curve toward endPosition
	 * continues from the current motion without a jump.
	 */
	fun setEndPosition (endPosition: Float) {
		val timeSinceStartS = this.timeSinceStartS
		push(
			startPosition = getPosition(timeSinceStartS),
			startVelocityInvS = getVelocityInvS(timeSinceStartS),
			endPosition = endPosition
		)
	}

	/**
	 * Unlike push, this keeps a drag in progress, so later move and release calls still act.
	 */
	fun correct (position: Float, velocityInvS: Float) {
		implementPush(position, velocityInvS)
	}


	// Negative while the value is not held by the user
	private var seizeTimeEpochMs = -1L

	/**
	 * VelocityTracker points are timed on this scale, with the down point at 0; a downTimeEpochMs
	 * in the past shifts every later timestamp by that much.
	 */
	private val timeSinceSeizeS: Float
		get() = ((System.currentTimeMillis() - seizeTimeEpochMs).toFloat() / 1000)

	private val velocityTracker = VelocityTracker(
		velocityTrackingTimeThresholdS,
		velocityTrackingMaxSpeedInvS
	)

	/**
	 * A second seize while already held is ignored. Each drag step pins the value with zero
	 * velocity, so no frame task runs during the drag.
	 */
	fun seize (
		downPosition: Float,
		downTimeEpochMs: Long = System.currentTimeMillis()
	) {
		if (seizeTimeEpochMs >= 0) return
		seizeTimeEpochMs = downTimeEpochMs
		velocityTracker.addPoint(0f, downPosition)
		implementPush(startPosition = downPosition, startVelocityInvS = 0f)
	}

	fun move (position: Float) {
		if (seizeTimeEpochMs < 0) return
		velocityTracker.addPoint(timeSinceSeizeS, position)
		implementPush(startPosition = position, startVelocityInvS = 0f)
	}

	/**
	 * Speeds under the threshold become 0, so with the default threshold of 4 a release at 3 per
	 * second rests in place instead of drifting. The tracker is cleared so the next drag starts
	 * fresh, and push ends the held state.
	 */
	fun release (position: Float = this.position) {
		if (seizeTimeEpochMs < 0) return
		var velocityInvS = velocityTracker.calculateVelocity(timeSinceSeizeS)
		if (abs(velocityInvS) < velocityTrackingSpeedThresholdInvS) {
			velocityInvS = 0f
		}
		velocityTracker.clear()
		push(startPosition = position, startVelocityInvS = velocityInvS)
	}


	val position: Float get() = getPosition(timeSinceStartS)
	val velocityInvS: Float get() = getVelocityInvS(timeSinceStartS)
	abstract val endPosition: Float


	/**
	 * Non-null while frames are being delivered; at most one task exists at a time.
	 */
	private var animationTask: Task? = null

	protected open val animationRunner: AnimationRunner get() = AnimationRunner.default

	/**
	 * Later pushes reuse a running task, since each frame reads whatever model the last push set
	 * up. If the new model's end time has already passed, no task starts.
	 */
	private fun startAnimationIfNeeded () {
		if (animationTask != null) return
		if (timeSinceStartS > endTimeS) return
		animationTask = animationRunner.animateForever(
			false,
			object : ForeverAnimationCallback {
				// Past the end, setStationary cancels this task and clears animationTask before
				// onCompleteAction runs, so the action may push again and start a new task.
				override fun onFrame() {
					val timeSinceStartS = this@DynamicValueAnimator.timeSinceStartS
					if (timeSinceStartS > endTimeS) {
						setStationary(endPosition)
						invokeOnStop()
					} else {
						applyState(
							position = getPosition(timeSinceStartS),
							velocityInvS = getVelocityInvS(timeSinceStartS)
						)
					}
				}
				override fun onBreak() {}
				override fun onCancel() {}
				override fun onStop() {}
			}
		)
	}


	/**
	 * Starts at 0, so before the first push timeSinceStartS is the whole time since the epoch.
	 */
	private var startTimeEpochMs = 0L
	private val timeSinceStartS: Float get() = (
		(System.currentTimeMillis() - startTimeEpochMs).toFloat()
		/ 1000
	)


	/**
	 * The start time is reset first because startAnimationIfNeeded compares timeSinceStartS with
	 * the new endTimeS; applyState comes last so the new start shows before the next frame. The
	 * task is cancelled only when already at rest on the target.
	 */
	private fun implementPush (
		startPosition: Float,
		startVelocityInvS: Float,
		endPosition: Float
	) {
		startTimeEpochMs = System.currentTimeMillis()
		setUpTeleologically(startPosition, startVelocityInvS, endPosition)
		if (startVelocityInvS == 0f && endPosition == startPosition) {
			animationTask?.cancel()
			animationTask = null
		} else startAnimationIfNeeded()
		applyState(startPosition, startVelocityInvS)
	}

	/**
	 * Here a zero start velocity alone stops the task.
	 */
	private fun implementPush (
		startPosition: Float,
		startVelocityInvS: Float
	) {
		startTimeEpochMs = System.currentTimeMillis()
		setUpLocally(startPosition, startVelocityInvS)
		if (startVelocityInvS == 0f) {
			animationTask?.cancel()
			animationTask = null
		} else startAnimationIfNeeded()
		applyState(startPosition, startVelocityInvS)
	}


	protected abstract fun setUpTeleologically (
		startPosition: Float,
		startVelocityInvS: Float,
		endPosition: Float
	)

	protected abstract fun setUpLocally (
		startPosition: Float,
		startVelocityInvS: Float
	)

	/**
	 * Seconds after the start at which the frame task settles on endPosition.
	 */
	protected abstract val endTimeS: Float

	protected abstract fun applyState (
		position: Float,
		velocityInvS: Float
	)

	protected abstract fun getPosition (timeSinceStartS: Float): Float

	protected abstract fun getVelocityInvS (timeSinceStartS: Float): Float


	/**
	 * Runs only when the frame task reaches endTimeS, not on stop or on a push that starts at
	 * rest.
	 */
	var onCompleteAction: Action = Action.DO_NOTHING


	/**
	 * The action runs at most once per assignment; an action it assigns while running is
	 * overwritten here.
	 */
	private fun invokeOnStop () {
		onCompleteAction.run()
		onCompleteAction = Action.DO_NOTHING
	}

}
