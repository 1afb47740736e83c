package ic.android.ui.touch

/**
 * Marks an object that supplies a TouchHandler to receive its touch events.
 */
interface Touchable {
	val touchHandler: TouchHandler
}
