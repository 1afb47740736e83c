/*
 * Binds a subject and its environment to a state value and pushes each state change into the
 * subject through onUpdateState. The expected order is open, then initState (null transition),
 * then updateState calls with a transition. resume and pause flip a flag around their hooks. close
 * pauses first, then clears subject, environment and state.
 */
package ic.pattern.carrier

@Deprecated("Use Controller")
abstract class Carrier <
	Subject:		Any,
	State:			Any,
	Environment:	Any,
	Transition:		Any
> {

	internal var subjectField:		Subject?		= null
	internal var environmentField:	Environment?	= null
	private var stateField:			State?			= null
	private var isResumed:			Boolean			= false

	val subject:		Subject							get() { return subjectField !! }
	val environment:	Environment						get() { return environmentField !! }
	open val state:		State							get() { return snapshotState() }

	val isOpen:			Boolean							get() { return subjectField != null }
	val isStateApplied:	Boolean							get() { return stateField != null }

	protected abstract fun onUpdateState (
		subject:		Subject,
		state:			State,
		transition:		Transition?
	)

	fun open (subject: Subject, environment: Environment) {
		// Reopening closes first, so onClose runs for the old subject before the new one is
		// stored.
		if (subjectField != null) close()
		this.environmentField = environment
		this.subjectField = subject
		onOpen(subject)
	}

	fun initState (state: State) {
		this.stateField = state
		onUpdateState(subject, state, null)
		afterStateChanged()
	}

	fun initStateIfNeeded (state: State) {
		// Compared with equals, so passing an equal state skips onUpdateState; the first call
		// always applies, since the stored state starts null.
		if (stateField == state) return
		initState(state)
	}

	fun updateState (state: State, transitionType: Transition) {
		val subject = subjectField ?: return
		// The state is stored only after onUpdateState returns, so during the callback the state
		// getter still reports the previous state.
		onUpdateState(subject, state, transitionType)
		stateField = state
		afterStateChanged()
	}

	fun updateState (transition: Transition) {
		val subject = subjectField ?: return
		stateField ?: return
		// Reapplies the current state through the state getter, so an overriding snapshotState can
		// supply a fresh value; this does nothing before any state is set.
		onUpdateState(subject, state, transition)
		afterStateChanged()
	}

	fun setState (state: State, transition: Transition?) {
		if (subjectField == null) return
		if (transition == null) initState(state)
		else updateState(state, transition)
	}

	protected open fun snapshotState (): State { return stateField !! }

	fun resume () {
		// Resuming twice throws; resumeIfNeeded is the guarded form.
		if (isResumed) throw AssertionError()
		onResume()
		isResumed = true
	}

	fun resumeIfNeeded () {
		if (!isResumed) resume()
	}

	fun pause () {
		if (!isResumed) throw AssertionError()
		isResumed = false
		onPause()
	}

	fun pauseIfNeeded () {
		if (isResumed) pause()
	}

	fun close () {
		pauseIfNeeded()
		subjectField ?: return
		onClose()
		environmentField = null
		subjectField = null
		stateField = null
	}

	protected open fun afterStateChanged() {}
	protected open fun onOpen (subject: Subject) {}
	protected open fun onResume() {}
	protected open fun onPause() {}
	protected open fun onClose() {}

	abstract class UnitState <
		Subject: Any,
		Environment : Any
	> : UnitTransition<Subject, Unit, Environment>() {

		override fun onUpdateState (
			subject:		Subject,
			state:			Unit,
			transition:		Unit?
		) {}

	}

	abstract class UnitTransition <
		Subject: Any,
		State:			Any,
		Environment:	Any
	> : Carrier<Subject, State, Environment, Unit>() {

		override var state: State
			get() = super.state
			set(value) = setState(value)

		@JvmName("setStateValue")
		fun setState (value: State) {
			setState(value, if (isStateApplied) Unit else null)
		}

	}

}
