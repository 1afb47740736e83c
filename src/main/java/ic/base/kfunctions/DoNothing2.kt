/*
 * A shared two-argument function that ignores both arguments.
 */
package ic.base.kfunctions

object DoNothing2 : (Any?, Any?) -> Unit {

	override fun invoke(arg1: Any?, arg2: Any?) {}
}
