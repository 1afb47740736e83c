/*
 * Presents this image enlarged by scalar: the size is multiplied, and each pixel reads the source
 * at its position divided by scalar. The Int overload widens to Long.
 */
package ic.graphics.image.ext

import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.color.Color
import ic.graphics.image.Image

fun Image.copyUpscale(scalar: Long): Image {

	val image = Image.Constant(this)

	return object : Image {

		override val size: Int64Vector2.Constant = image.size * scalar

		override fun getPixelColor(position: Int64Vector2): Color = image.getPixelColor(position / scalar)

	}

}

fun Image.copyUpscale(scalar: Int) = this.copyUpscale(scalar = scalar.toLong())
