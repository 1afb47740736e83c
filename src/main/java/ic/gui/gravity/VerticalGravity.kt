/*
 * Three vertical alignment choices, sealed so that when-expressions over them can be exhaustive.
 */
package ic.gui.gravity

sealed class VerticalGravity {
	object Top : VerticalGravity()
	object Center : VerticalGravity()
	object Bottom : VerticalGravity()
}
