/*
 * Holds the subject and environment while open and runs the open and close lifecycle through hooks
 * for subclasses. Opening an already open controller closes it first, so onClose runs before the
 * new onOpen. Reading state goes through snapshotState.
 */
package ic.design.control

abstract class BaseStatefulControllerWithEnv <Subject, State, Environment>:
	StatefulControllerWithEnv<Subject, State, Environment>
{


	val environment get() = environmentField.let { it as Environment }

	private var environmentField: Any? = null


	protected val subject get() = subjectField.let { it as Subject }

	private var subjectField: Any? = null


	final override var isOpen = false
		private set


	/**
	 * Works like open, but builds the subject only after the environment is stored, so initSubject
	 * can read environment.
	 */
	internal inline fun openBase (environment: Environment, initSubject: () -> Subject): Subject {

		if (isOpen) {

			close()

		}


		environmentField = environment


		val subject = initSubject()


		subjectField = subject


		isOpen = true


		onOpen()


		return subject

	}


	final override fun open (subject: Subject, environment: Environment) {

		if (isOpen) {

			close()

		}


		environmentField = environment


		subjectField = subject


		isOpen = true


		onOpen()


	}


	override fun openWithState (subject: Subject, state: State, environment: Environment) {

		open(subject, environment)

		// Runs after onOpen, when the subject and environment are already set.
		onOpenWithState(state)

	}


	final override fun close() {
		// No need to close if is not opened
		if (isOpen.not()) return


		onClose()


		// Runs after onClose, so onClose still sees the subject and any applied state before they
		// are cleared.
		internalOnClose()


		environmentField = null


		subjectField = null


		isOpen = false

	}


	protected abstract fun snapshotState(): State


	override val state: State
		get() = snapshotState()


	protected open fun onOpen() = Unit

	protected open fun onOpenWithState (state: State) = Unit


	protected open fun onClose() = Unit


	internal open fun internalOnClose() = Unit


}
