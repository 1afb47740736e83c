/*
 * Supplies open(environment) to generative controllers by passing the environment to openBase with
 * a lambda that calls initSubject. Subclasses only say how a new subject is built.
 */
package ic.design.control.gen

import ic.design.control.BaseControllerWithEnv

abstract class BaseGenerativeControllerWithEnv <Subject, Environment>:

		BaseControllerWithEnv<Subject, Environment>(),

		GenerativeControllerWithEnv<Subject, Environment>
{

	override fun open (environment: Environment) =
			this.openBase(environment) { initSubject() }

	protected abstract fun initSubject (): Subject

}
