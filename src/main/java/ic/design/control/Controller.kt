/*
 * Controller whose state and environment are both Unit.
 */
package ic.design.control

interface Controller <Subject>:
	ControllerWithEnv<Subject, Unit>,
	StatefulController<Subject, Unit>
