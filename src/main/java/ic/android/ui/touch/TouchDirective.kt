/*
 * Lists, as singleton objects, the answers a TouchHandler gives for an event; toString yields the
 * object's simple class name.
 */
package ic.android.ui.touch

sealed class TouchDirective {
	object Forget : TouchDirective()
	object Capture : TouchDirective()
	object Spy : TouchDirective()
	object Screen : TouchDirective()
	object Watch : TouchDirective()
	override fun toString() = javaClass.simpleName
}
