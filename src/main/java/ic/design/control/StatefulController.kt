/*
 * Adds a one-argument open for controllers whose environment is Unit, passing Unit as the
 * environment.
 */
package ic.design.control

interface StatefulController <Subject, State>:
	StatefulControllerWithEnv<Subject, State, Unit>
{


	fun open (subject: Subject) {

		@Suppress("RedundantExplicitType")
		val open: StatefulControllerWithEnv<Subject, State, Unit> = this
		open.open(subject, Unit)

	}


}
