/*
 * A shared function with no arguments that does nothing.
 */
package ic.base.kfunctions

object DoNothing : () -> Unit {

	override fun invoke() {}
}
