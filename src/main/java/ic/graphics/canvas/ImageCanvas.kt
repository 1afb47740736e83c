/*
 * Backs both Image and Canvas with one row-major IntArray of ARGB values, so pixels drawn through
 * the Canvas methods are read back as colours through getPixelColor.
 */
package ic.graphics.canvas

import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.color.Color
import ic.graphics.color.mixmode.MixMode
import ic.graphics.image.Image

class ImageCanvas(
    override val size: Int64Vector2
) : Image, Canvas {

    private val pixelsArray = IntArray(size.x.toInt() * size.y.toInt())

    /**
     * Row-major index y * width + x; with width 4, position (1,2) gives 9.
     */
    private fun getArrayIndex(position: Int64Vector2): Int {
        return position.y.toInt() * size.x.toInt() + position.x.toInt()
    }

    override fun getPixelColor(position: Int64Vector2): Color {
        return Color.fromArgb(pixelsArray[getArrayIndex(position)])
    }

    /**
     * Neither set nor getPixelColor checks bounds, so callers must keep positions inside size.
     */
    override fun set(position: Int64Vector2, color: Color) {
        val arrayIndex = getArrayIndex(position)
        pixelsArray[arrayIndex] = color.toArgb()
    }

    /**
     * Positions outside the image are silently dropped, which lets the Canvas default methods draw
     * shapes that overhang the edges.
     */
    override fun drawPixel(position: Int64Vector2, color: Color, mixMode: MixMode) {
        if (position.x < 0) return
        if (position.x >= size.x) return
        if (position.y < 0) return
        if (position.y >= size.y) return
        val arrayIndex = getArrayIndex(position)
        pixelsArray[arrayIndex] = mixMode.mix(
            Color.fromArgb(pixelsArray[arrayIndex]), color
        ).toArgb()
    }

}
