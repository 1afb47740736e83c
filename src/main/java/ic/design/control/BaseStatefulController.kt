/*
 * Sets the environment to Unit; open(subject) calls the two-argument open through an explicitly
 * typed reference to this.
 */
package ic.design.control

abstract class BaseStatefulController <Subject, State>:
	BaseStatefulControllerWithEnv<Subject, State, Unit>(),
	StatefulController<Subject, State>
{


	override fun open(subject: Subject) {

		@Suppress("RedundantExplicitType")
		val open: StatefulControllerWithEnv<Subject, State, Unit> = this
		open.open(subject, Unit)

	}


}
