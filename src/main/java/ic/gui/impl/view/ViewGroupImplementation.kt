/*
 * A view implementation that also positions its children within a given width and height.
 */
package ic.gui.impl.view

interface ViewGroupImplementation : ViewImplementation {

	fun layoutChildren(width: Int, height: Int)

}
