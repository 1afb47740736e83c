/*
 * Models the value as a body of given mass under linear friction, pushed by a constant force of
 * plus or minus forceMagnitude until a release time and then coasting freely. Each setup fills the
 * coefficients of closed-form exponential curves for the forced phase and the coasting phase.
 * getPosition and getVelocityInvS pick the phase by comparing time with releaseTimeS. The coasting
 * curve tends to endPosition, and endTimeS is when its speed has fallen to endSpeedInvS.
 */
package ic.anim.dynamic.newtonian

import ic.anim.dynamic.DynamicValueAnimator
import ic.math.abs
import kotlin.math.exp
import kotlin.math.ln

abstract class NewtonianValueAnimator internal constructor (
	private val mass: Float,
	private val friction: Float,
	private val forceMagnitude: Float,
	private val endSpeedInvS: Float,
	velocityTrackingTimeThresholdS: Float,
	velocityTrackingSpeedThresholdInvS: Float,
	velocityTrackingMaxSpeedInvS: Float,
) : DynamicValueAnimator(
	velocityTrackingTimeThresholdS = velocityTrackingTimeThresholdS,
	velocityTrackingSpeedThresholdInvS = velocityTrackingSpeedThresholdInvS,
	velocityTrackingMaxSpeedInvS = velocityTrackingMaxSpeedInvS
) {


	/**
	 * With mass 1 and friction 16, velocity shrinks as e^(−16t), so going from 1024 to 1/4 per
	 * second takes ln(4096)/16, about 0.52 s.
	 */
	private var decayRate = -friction / mass


	private var terminalVelocityInvS = 0f
	private var velocityAmplitudeInvS = 0f
	private var positionAmplitude = 0f
	private var positionOffset = 0f
	private var releaseAmplitude = 0f
	private var releaseTimeS = 0f
	private var releaseVelocityInvS = 0f
	private var endPositionField = 0f
	private var endTimeSField = 0f


	/**
	 * Before release, velocity is velocityAmplitude·e^(decayRate·t) + force/friction, the solution
	 * of mass·dv/dt = force − friction·v, and the position amplitude and offset make position
	 * equal startPosition at t = 0. The release velocity is fetched through the lambda only after
	 * these coefficients are set, because it may read them.
	 */
	private fun setUp (
		startPosition: Float, startVelocityInvS: Float,
		force: Float, releaseTimeS: Float, getReleaseVelocityInvS: () -> Float,
		endPosition: Float
	) {

		// Calculate coefficients
		terminalVelocityInvS = force / friction
		velocityAmplitudeInvS = startVelocityInvS - terminalVelocityInvS
		positionAmplitude = velocityAmplitudeInvS / decayRate
		positionOffset = startPosition - positionAmplitude
		releaseVelocityInvS = getReleaseVelocityInvS()
		releaseAmplitude = releaseVelocityInvS / decayRate

		// Calculate after-release time
		val releaseSpeedInvS = abs(releaseVelocityInvS)
		// Both ln and decayRate are negative here, so the time is positive; a release speed
		// already under endSpeedInvS ends the motion at release.
		val afterReleaseTimeS = when {
			releaseSpeedInvS < endSpeedInvS -> 0f
			else -> ln(endSpeedInvS / releaseSpeedInvS) / decayRate
		}

		// Set time and position
		this.releaseTimeS = releaseTimeS
		this.endTimeSField = releaseTimeS + afterReleaseTimeS
		this.endPositionField = endPosition
	}

	/**
	 * Under linear friction, the total distance travelled equals all momentum delivered divided by
	 * friction. So the force duration T must satisfy forceMagnitude·T = (end − start)·friction −
	 * startVelocity·mass, and the sign picks the force direction. Example: mass 1, friction 16,
	 * forceMagnitude 16384, going from 0 at rest to 1024 gives T = 1 s, a release velocity near
	 * 1024 per second and an end time near 1.52 s.
	 */
	override fun setUpTeleologically (
		startPosition: Float, startVelocityInvS: Float, endPosition: Float
	) {
		val unclampedForcePerMass =
			(endPosition - startPosition) * friction - startVelocityInvS * mass
		val clampedForcePerMass = unclampedForcePerMass / forceMagnitude
		val isForceNegative = clampedForcePerMass < 0
		val releaseTimeS = clampedForcePerMass * if (isForceNegative) -1f else 1f
		setUp(
			startPosition, startVelocityInvS,
			force = forceMagnitude * if (isForceNegative) -1f else 1f,
			releaseTimeS = releaseTimeS,
			getReleaseVelocityInvS = {
				getVelocityBeforeRelease(releaseTimeS)
			},
			endPosition
		)
	}

	/**
	 * There is no forced phase: release happens at 0 with the start velocity, coasting to start +
	 * startVelocity·mass/friction. For example, velocity 160 with mass 1 and friction 16 stops 10
	 * further on.
	 */
	override fun setUpLocally (
		startPosition: Float, startVelocityInvS: Float
	) {
		setUp(
			startPosition, startVelocityInvS,
			force = forceMagnitude,
			releaseTimeS = 0f,
			getReleaseVelocityInvS = { startVelocityInvS },
			endPosition = startPosition - startVelocityInvS / decayRate
		)
	}

	private fun getVelocityBeforeRelease (timeS: Float): Float = (
		velocityAmplitudeInvS * exp(decayRate * timeS)
		+ terminalVelocityInvS
	)

	private fun getVelocityAfterRelease (timeSinceReleaseS: Float): Float = (
		releaseVelocityInvS * exp(decayRate * timeSinceReleaseS)
	)

	override fun getVelocityInvS (timeSinceStartS: Float): Float {
		return when {
			timeSinceStartS < releaseTimeS -> {
				getVelocityBeforeRelease(timeSinceStartS)
			}
			else -> getVelocityAfterRelease(timeSinceStartS - releaseTimeS)
		}
	}

	private fun getPositionBeforeRelease (timeSinceStartS: Float): Float {
		return (
			positionAmplitude * exp(decayRate * timeSinceStartS)
			+ terminalVelocityInvS * timeSinceStartS + positionOffset
		)
	}

	/**
	 * At release this is releaseVelocity/decayRate + endPosition, and it reaches endPosition only
	 * as time grows; frames stop at endTimeS and the base class then snaps to endPosition.
	 */
	private fun getPositionAfterRelease (timeSinceReleaseS: Float): Float {
		return (
			releaseAmplitude * exp(decayRate * timeSinceReleaseS) + endPositionField
		)
	}

	/**
	 * The strict comparison means the coasting curve is already used at exactly the release time,
	 * and at every time when releaseTimeS is 0.
	 */
	override fun getPosition (timeSinceStartS: Float): Float {
		if (timeSinceStartS < releaseTimeS) {
			return getPositionBeforeRelease(timeSinceStartS)
		} else {
			return getPositionAfterRelease(timeSinceStartS - releaseTimeS)
		}
	}

	override val endPosition: Float get() = endPositionField

	override val endTimeS: Float get() = endTimeSField

}
