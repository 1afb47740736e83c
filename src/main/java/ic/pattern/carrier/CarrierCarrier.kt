/*
 * Obtains its subject through another carrier. It creates that outer carrier, opens it, and opens
 * the inner carrier that this returns. Resume, pause and state updates go to the outer carrier.
 * onClose closes and drops it, so a later open can build a new one.
 */
package ic.pattern.carrier

@Deprecated("Use Controller")
abstract class CarrierCarrier <

	InternalSubject:	Any,
	ExternalCarrier:	GenerativeCarrier <
		out GenerativeCarrier <
			InternalSubject,
			*,
			EnvironmentData,
			*
		>, State, EnvironmentData, TransitionType
	>,

	State:			Any,
	EnvironmentData:	Any,
	TransitionType:		Any

> : GenerativeCarrier <
	InternalSubject,
	State,
	EnvironmentData,
	TransitionType
>() {

	private var externalCarrier: ExternalCarrier? = null

	final override fun initSubject(): InternalSubject {
		// A second initSubject without an intervening close throws here.
		if (externalCarrier != null) throw IllegalStateException()
		// The outer open yields an inner carrier, and that carrier's open yields the subject
		// exposed here; both use this carrier's environment.
		return initExternalCarrier().also { i -> externalCarrier = i }
			.open(environment)
			.open(environment)
	}

	protected abstract fun initExternalCarrier(): ExternalCarrier

	final override fun onResume() { externalCarrier !!.resume() }

	final override fun onPause() { externalCarrier !!.pause() }

	override fun onUpdateState (
		subject:		InternalSubject,
		state:			State,
		transition:		TransitionType?
	) {
		with (externalCarrier!!) {
			if (transition == null) initState(state)
			else updateState(state, transition)
		}
	}

	final override fun onClose() {
		with (externalCarrier) {
			this?.close()
			externalCarrier = null
		}
	}

	abstract class UnitTransition <

		InternalSubject:	Any,
		ExternalCarrier:	GenerativeCarrier <
			out GenerativeCarrier <
				InternalSubject,
				*,
				EnvironmentData,
				*
			>, State, EnvironmentData, Unit
		>,
		State:				Any,
		EnvironmentData:	Any

	> : CarrierCarrier<
		InternalSubject,
		ExternalCarrier,
		State,
		EnvironmentData,
		Unit
	>()

}
