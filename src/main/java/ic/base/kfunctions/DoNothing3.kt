/*
 * A shared three-argument function that ignores all three arguments.
 */
package ic.base.kfunctions

object DoNothing3 : (Any?, Any?, Any?) -> Unit {

	override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {}
}
