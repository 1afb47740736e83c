/*
 * Three horizontal alignment choices, sealed so that when-expressions over them can be exhaustive.
 */
package ic.gui.gravity

sealed class HorizontalGravity {
	object Left : HorizontalGravity()
	object Center : HorizontalGravity()
	object Right : HorizontalGravity()
}
