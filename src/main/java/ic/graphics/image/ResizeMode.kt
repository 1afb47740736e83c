/*
 * Closed set of resize options for URL loading. Every option except LeaveAsIs carries one Int
 * limit, and each one prints a readable toString.
 */
package ic.graphics.image

sealed class ResizeMode {

	object LeaveAsIs : ResizeMode() {
		override fun toString() = "ResizeMode.LeaveAsIs"
	}

	class MaxWidth(val maxWidth: Int) : ResizeMode() {
		override fun toString() = "ResizeMode.MaxWidth($maxWidth)"
	}

	class MaxHeight(val maxHeight: Int) : ResizeMode() {
		override fun toString() = "ResizeMode.MaxHeight($maxHeight)"
	}

	class MaxDimension(val maxDimension: Int) : ResizeMode() {
		override fun toString() = "ResizeMode.MaxDimension($maxDimension)"
	}

}
