/*
 * Creates its subject through initSubject instead of receiving one. The environment is stored
 * before initSubject runs, so that method can read it; the subject is then stored and onOpen is
 * called. open always replaces any existing subject via close. openIfNeeded returns the existing
 * subject and ignores the new environment.
 */
package ic.pattern.carrier

@Deprecated("Use Controller")
abstract class GenerativeCarrier <
	Subject:		Any,
	State:			Any,
	Environment:	Any,
	Transition:		Any
> : Carrier <Subject, State, Environment, Transition>() {

	protected abstract fun initSubject(): Subject

	private fun implementOpen (environment: Environment): Subject {
		environmentField = environment
		return initSubject().also { s ->
			subjectField = s
			onOpen(s)
		}
	}

	fun open (environment: Environment): Subject {
		if (subjectField != null) close()
		return implementOpen(environment)
	}

	fun openIfNeeded (environment: Environment): Subject {
		subjectField ?.let { s -> return s }
		return implementOpen(environment)
	}

	// Distinct JVM name: erases to the same signature as Carrier.open(subject, environment)
	@JvmName("open_2")
	fun open (environment: Environment, initialState: State): Subject {
		// initState runs after open has stored the subject, so onUpdateState receives it.
		return open(environment).also { s -> initState(initialState) }
	}

	abstract class UnitState <
		Subject:		Any,
		Environment:	Any
	> : GenerativeCarrier <Subject, Unit, Environment, Unit>() {

		override fun onUpdateState (
			subject:		Subject,
			state:			Unit,
			transition:		Unit?
		) {}

	}

	abstract class UnitTransition <
		Subject:		Any,
		State:			Any,
		Environment:	Any
	> : GenerativeCarrier <Subject, State, Environment, Unit>() {

		override var state: State
			get() = super.state
			set(value) = setState(value)

		@JvmName("setStateValue")
		fun setState (value: State) {
			// Until a state is applied, the transition is null, so the first assignment goes
			// through initState; later ones are updates with Unit.
			setState(value, if (isStateApplied) Unit else null)
		}

	}

}
