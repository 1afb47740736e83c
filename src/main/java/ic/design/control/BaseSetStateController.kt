/*
 * Sets the environment to Unit; open(subject) calls the two-argument open through an explicitly
 * typed reference to this.
 */
package ic.design.control

abstract class BaseSetStateController <Subject, State>:
	BaseSetStateControllerWithEnv<Subject, State, Unit>(),
	SetStateController<Subject, State>
{


	override fun open(subject: Subject) {

		@Suppress("RedundantExplicitType")
		val open: SetStateControllerWithEnv<Subject, State, Unit> = this
		open.open(subject, Unit)

	}


}
