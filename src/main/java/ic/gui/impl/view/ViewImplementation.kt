/*
 * Measures a view within a given width and height and returns the resulting size as a Long.
 */
package ic.gui.impl.view

interface ViewImplementation {

	fun measureSize(width: Int, height: Int): Long

}
