/*
 * Presents a rectangle as a view of a source rectangle offset by a translation that subclasses
 * supply. Each getter reads the source again, so every read reflects the source's current values.
 */
package ic.base.vectors.int32rect2.translate

import ic.base.vectors.int32rect2.BaseInt32Rect2
import ic.base.vectors.int32rect2.Int32Rect2

abstract class TranslateInt32Rect2 : BaseInt32Rect2() {

	protected abstract val sourceInt32Rect2: Int32Rect2
	protected abstract val translationX: Int
	protected abstract val translationY: Int

	override val x get () = sourceInt32Rect2.x + translationX
	override val y get () = sourceInt32Rect2.y + translationY
	/**
	 * Size passes straight through, so only the position moves.
	 */
	override val width get () = sourceInt32Rect2.width
	override val height get () = sourceInt32Rect2.height
}
