/*
 * Negates a Boolean supplier, calling the original again on every call.
 */
package ic.base.kfunctions

operator fun (() -> Boolean).not(): () -> Boolean = {
	!this.invoke()
}
