/*
 * Lets carriers with Unit transitions reapply their current state without passing Unit.
 */
package ic.pattern.carrier.ext

import ic.pattern.carrier.Carrier

inline fun <Subject: Any, State: Any, Environment: Any>
Carrier<Subject, State, Environment, Unit>.updateState () {
	updateState(Unit)
}
