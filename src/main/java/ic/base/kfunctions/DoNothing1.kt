/*
 * A shared one-argument function that ignores its argument.
 */
package ic.base.kfunctions

object DoNothing1 : (Any?) -> Unit {

	override fun invoke(arg: Any?) {}
}
