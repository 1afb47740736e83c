/*
 * Opens a controller whose Environment is Unit without passing an environment.
 */
package ic.design.control.ext

import ic.design.control.ControllerWithEnv

fun <Subject> ControllerWithEnv<Subject, Unit>.open (subject: Subject) {
		open(subject, Unit)
}
