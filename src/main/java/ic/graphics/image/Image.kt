/*
 * Describes a raster image as a size plus a per-pixel color lookup. The default methods encode any
 * implementation to JPEG or PNG by copying every pixel into a BufferedImage and writing it with
 * ImageIO. Constant snapshots another image into a packed ARGB array. FromRgbByteArray reads three
 * bytes per pixel from a row-major array. FromBufferedImage reads each pixel from a wrapped
 * BufferedImage. The companion decodes encoded bytes or delegates URL loading.
 */
package ic.graphics.image

import ic.base.vectors.int64rect2.ext.forEachLocal
import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.color.Color
import ic.graphics.image.loadfromurl.loadImageFromUrl
import ic.network.http.HttpException
import ic.stream.ByteBuffer
import ic.stream.sequence.ByteSequence
import ic.throwables.IoException
import ic.throwables.Timeout
import ic.throwables.UnableToParse
import ic.util.load.LoadMode

import java.awt.image.BufferedImage
import java.io.IOException

import javax.imageio.ImageIO

/**
 * Narrows to Int, so sizes or coordinates beyond the Int range would wrap.
 */
private fun Long.toInt32() = toInt()

private fun Int.toInt64() = toLong()

interface Image {

	val size: Int64Vector2

	fun getPixelColor(position: Int64Vector2): Color


	@Throws(IOException::class)
	fun toJpg(): ByteSequence {

		// TYPE_INT_RGB has no alpha channel, so any transparency is dropped in the JPEG.
		val bufferedImage = BufferedImage(
				size.x.toInt32(),
				size.y.toInt32(),
				BufferedImage.TYPE_INT_RGB
		)

		// Visits positions in the rectangle from ZERO to size, and copies each pixel's ARGB into
		// the buffer.
		Int64Vector2.ZERO to size forEachLocal { pixelPosition ->
			bufferedImage.setRGB(
					pixelPosition.x.toInt32(),
					pixelPosition.y.toInt32(),
					getPixelColor(pixelPosition).toArgb()
			)
		}

		val byteBuffer = ByteBuffer()

		ImageIO.write(bufferedImage, "jpg", byteBuffer.asOutputStream)

		return byteBuffer

	}


	@Throws(IOException::class)
	fun toPng(): ByteSequence {

		// TYPE_INT_ARGB keeps alpha, so the PNG preserves transparency.
		val bufferedImage = BufferedImage(
				size.x.toInt32(),
				size.y.toInt32(),
				BufferedImage.TYPE_INT_ARGB
		)

		Int64Vector2.ZERO to size forEachLocal { pixelPosition ->
			bufferedImage.setRGB(
					pixelPosition.x.toInt32(),
					pixelPosition.y.toInt32(),
					getPixelColor(pixelPosition).toArgb()
			)
		}

		val byteBuffer = ByteBuffer()

		ImageIO.write(bufferedImage, "png", byteBuffer.asOutputStream)

		return byteBuffer

	}


	companion object {

		/**
		 * ImageIO.read returns null for an unrecognised format, which is thrown as an IOException.
		 */
		@Throws(IOException::class)
		fun fromByteSequence(byteSequence: ByteSequence): Image = FromBufferedImage(
				bufferedImage = ImageIO.read(byteSequence.newIterator().toInputStream())
					?: throw IOException("Unrecognised image data")
		)


		@Throws(
				IoException::class,
				HttpException::class,
				Timeout::class,
				UnableToParse::class
		)
		/**
		 * Delegates to loadImageFromUrl, and SSL certificate validation is on by default.
		 */
		fun loadFromUrl(
				url: String,
				loadMode: LoadMode,
				toValidateSslCertificate: Boolean = true,
				resizeMode: ResizeMode
		) = loadImageFromUrl(
                url = url,
                loadMode = loadMode,
                toValidateSslCertificate = toValidateSslCertificate,
                resizeMode = resizeMode
        )

	}


	// Copies every pixel of the source image once, at construction. Later reads come only from
	// this snapshot and never from the source.
	class Constant(
		sourceImage: Image
	) : Image {

		override val size = sourceImage.size.copy()

		/**
		 * Holds one ARGB Int per pixel, so the length is width × height.
		 */
		private val pixelsArray = IntArray(
				size = size.x.toInt32() * size.y.toInt32()
		)

		init {
			// Pixels are stored row by row
			pixelsArray.forEachIndexed { index, _ ->
				val pixelIndex = index.toInt64()
				// Row-major order: with width 4, index 6 maps to x = 6 % 4 = 2 and y = 6 / 4 = 1.
				pixelsArray[index] = sourceImage.getPixelColor(
						position = Int64Vector2.Constant(pixelIndex % size.x, pixelIndex / size.x)
				).toArgb()
			}
		}

		/**
		 * Uses the inverse of the init mapping, so (2, 1) with width 4 reads index 1·4 + 2 = 6.
		 */
		override fun getPixelColor(position: Int64Vector2) = Color.fromArgb(
				pixelsArray[position.y.toInt32() * size.x.toInt32() + position.x.toInt32()]
		)

	}


	// Wraps a row-major array that stores three bytes (red, green, blue) per pixel, with no alpha.
	class FromRgbByteArray(
			override val size: Int64Vector2,
			private val rgbByteArray: ByteArray
	) : Image {

		override fun getPixelColor(position: Int64Vector2): Color {

			// This is the offset of the pixel's first byte. For example, with width 4, position
			// (1, 2) gives (2·4 + 1)·3 = 27, so the pixel occupies bytes 27 to 29.
			val rgbByte = (position.y * size.x + position.x).toInt32() * 3

			val color = Color(
					rgbByteArray[rgbByte],
					rgbByteArray[rgbByte + 1],
					rgbByteArray[rgbByte + 2]
			)

			return color

		}

	}


	// Reads pixels straight from the wrapped BufferedImage on every call, so changes to that image
	// show through.
	class FromBufferedImage(
			private val bufferedImage: BufferedImage
	) : Image {

		/**
		 * The size is taken once at construction.
		 */
		override val size: Int64Vector2 = Int64Vector2(
				bufferedImage.width.toInt64(),
				bufferedImage.height.toInt64()
		)

		override fun getPixelColor(position: Int64Vector2) = Color.fromArgb(
				bufferedImage.getRGB(position.x.toInt(), position.y.toInt())
		)

	}

}
