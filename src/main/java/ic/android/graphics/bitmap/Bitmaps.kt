/*
 * Converts bitmaps to PNG bytes and decodes byte data back into bitmaps. Every decode path ends in
 * pngToBitmapOrThrowUnableToParse over a ByteArray. The variants differ in input type and in how
 * failure surfaces: as a checked UnableToParse, wrapped in UnableToParse.Runtime, or as null. The
 * nullable-input variants return null for a null input.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import ic.stream.sequence.ByteSequence
import ic.throwables.UnableToParse

import java.io.ByteArrayOutputStream

fun Bitmap.toPngByteArray() : ByteArray {

	val stream = ByteArrayOutputStream()

	// PNG is lossless, so compress ignores the quality argument of 100.
	compress(Bitmap.CompressFormat.PNG, 100, stream)

	val bytes : ByteArray = stream.toByteArray()

	return bytes

}




fun Bitmap.toPng() : ByteSequence.FromByteArray = ByteSequence(
	toPngByteArray()
)




@Throws(UnableToParse::class)
fun pngToBitmapOrThrowUnableToParse(byteArray : ByteArray) : Bitmap {

	// BitmapFactory returns null for data it cannot decode, and that null becomes UnableToParse
	// here; it accepts any format it supports, not only PNG.
	return BitmapFactory.decodeByteArray(
		byteArray,
		0,
		byteArray.size
	) ?: throw UnableToParse("Failed to decode PNG.")

}




fun pngToBitmap(byteArray : ByteArray) : Bitmap = try {
	pngToBitmapOrThrowUnableToParse(byteArray)
} catch (t : UnableToParse) {
	throw UnableToParse.Runtime(t)
}



fun pngToBitmap(byteSequence: ByteSequence) : Bitmap {

	val bytes : ByteArray = byteSequence.toByteArray()

	return try {
		pngToBitmapOrThrowUnableToParse(bytes)
	} catch (t : UnableToParse) {
		throw UnableToParse.Runtime(t)
	}

}




@Throws(UnableToParse::class)
fun pngToBitmapOrThrowUnableToParse(byteSequence: ByteSequence) : Bitmap {

	val bytes: ByteArray = byteSequence.toByteArray()

	return pngToBitmapOrThrowUnableToParse(bytes)

}




/**
 * Only UnableToParse is caught; any other exception from toByteArray propagates.
 */
fun pngToBitmapOrNull(byteSequence: ByteSequence) : Bitmap? = try {

	val bytes = byteSequence.toByteArray()

	pngToBitmapOrThrowUnableToParse(bytes)

} catch (throwable: UnableToParse) {

	null

}




fun nullablePngToBitmapOrNull(png: ByteSequence?) : Bitmap? {

	png ?: return null

	return try {

		val bytes = png.toByteArray()

		pngToBitmapOrThrowUnableToParse(bytes)

	} catch (throwable: UnableToParse) {

		null

	}

}




fun nullablePngToBitmap(png: ByteSequence?) : Bitmap? {

	png ?: return null

	val bytes : ByteArray = png.toByteArray()

	return try {
		pngToBitmapOrThrowUnableToParse(bytes)
	} catch (t : UnableToParse) {
		throw UnableToParse.Runtime(t)
	}

}
