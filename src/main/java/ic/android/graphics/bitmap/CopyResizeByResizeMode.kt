/*
 * Downscales a bitmap to fit the limit of one ResizeMode while keeping its aspect ratio. It
 * returns the receiver unchanged when the bitmap already fits or the mode is LeaveAsIs.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap

import ic.graphics.image.ResizeMode
import ic.throwables.WrongValue

fun Bitmap.copyResize(resizeMode : ResizeMode) : Bitmap {

	// The copy lets the when subject reuse the name resizeMode while the original stays available
	// for the exception.
	@Suppress("LocalVariableName")
	val _resizeMode_ = resizeMode

	when (val resizeMode = _resizeMode_) {

		is ResizeMode.LeaveAsIs -> {
			return this
		}

		is ResizeMode.MaxWidth -> {
			if (width <= resizeMode.maxWidth) return this
			// Integer math: a maxWidth of 500 on a 2000x1000 bitmap gives 500x250.
			return copyResize(
				newWidth = resizeMode.maxWidth,
				newHeight = height * resizeMode.maxWidth / width
			)
		}

		is ResizeMode.MaxHeight -> {
			if (height <= resizeMode.maxHeight) return this
			return copyResize(
				newWidth = width * resizeMode.maxHeight / height,
				newHeight = resizeMode.maxHeight
			)
		}

		is ResizeMode.MaxDimension -> {
			if (width >= height) {
				if (width <= resizeMode.maxDimension) return this
				return copyResize(
					newWidth = resizeMode.maxDimension,
					newHeight = height * resizeMode.maxDimension / width
				)
			} else {
				if (height <= resizeMode.maxDimension) return this
				return copyResize(
					newWidth = width * resizeMode.maxDimension / height,
					newHeight = resizeMode.maxDimension
				)
			}
		}

	}

	throw WrongValue.Runtime(_resizeMode_)

}
