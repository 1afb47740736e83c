/*
 * Holds channels as doubles and converts to and from packed ARGB ints; an int passed through
 * fromArgb and then toArgb comes back unchanged.
 */
package ic.graphics.color

import ic.base.primitives.float64.Float64

/**
 * A colour as red, green, blue and alpha channels, each from 0 to 1.
 */
interface Color {

	val red: Float64
	val green: Float64
	val blue: Float64
	val alpha: Float64

	/**
	 * Packs the channels into 0xAARRGGBB, each rounded to the closest of 0..255.
	 */
	fun toArgb(): Int {
		// For example, 0.5 gives 127.5 + 0.5 = 128, and 1.3 is first clamped to 1, giving 255.
		fun toByte(channel: Float64) = (channel.coerceIn(0.0, 1.0) * 255 + 0.5).toInt()
		return (toByte(alpha) shl 24) or (toByte(red) shl 16) or (toByte(green) shl 8) or toByte(blue)
	}

	class Constant (
		override val red: Float64,
		override val green: Float64,
		override val blue: Float64,
		override val alpha: Float64 = 1.0
	) : Color {

		/**
		 * Bytes are read as unsigned, so -1 is full intensity.
		 */
		constructor(red: Byte, green: Byte, blue: Byte) : this(
			(red.toInt() and 0xFF) / 255.0, (green.toInt() and 0xFF) / 255.0, (blue.toInt() and 0xFF) / 255.0
		)

	}

	companion object {

		/**
		 * Each channel is its byte divided by 255, so 0x80 gives about 0.502 and 0xFF gives 1.0.
		 */
		fun fromArgb(argb: Int): Color = Constant(
			red = (argb ushr 16 and 0xFF) / 255.0,
			green = (argb ushr 8 and 0xFF) / 255.0,
			blue = (argb and 0xFF) / 255.0,
			alpha = (argb ushr 24 and 0xFF) / 255.0
		)

	}

}
