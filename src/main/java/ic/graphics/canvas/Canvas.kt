/*
 * Defines a drawing surface where implementers supply per-pixel writes and get filled
 * quarter-discs, rectangles and image blits for free. Every default method funnels into drawPixel,
 * so clipping and blending are decided entirely by the implementation. The four sector methods
 * split the square around a centre into non-overlapping quarters, so drawing all four covers each
 * pixel once and the mix mode is applied once per pixel.
 */
package ic.graphics.canvas

import ic.base.vectors.int64rect2.Int64Rect2
import ic.base.vectors.int64rect2.ext.forEachGlobal
import ic.base.vectors.int64rect2.ext.forEachLocal
import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.color.Color
import ic.graphics.color.mixmode.MixMode
import ic.graphics.color.mixmode.NormalMixMode
import ic.graphics.image.Image

interface Canvas {

    /**
     * Blends color into the existing pixel using mixMode, unlike set.
     */
    fun drawPixel(position: Int64Vector2, color: Color, mixMode: MixMode = NormalMixMode)

    /**
     * Writes color directly with no mixing.
     */
    fun set(position: Int64Vector2, color: Color)

    /**
     * Fills pixels with x in [center.x - radius, center.x) and y in [center.y, center.y + radius)
     * whose squared distance to center is strictly below radius squared; a radius of zero or less
     * yields empty ranges and draws nothing.
     */
    fun drawCircleBottomLeftSector(
        center: Int64Vector2, radius: Long, color: Color, mixMode: MixMode = NormalMixMode
    ) {
        for (y in center.y until (center.y + radius)) {
            for (x in (center.x - radius) until center.x) {
                if (
                    ((x - center.x) * (x - center.x) + (y - center.y) * (y - center.y))
                    <
                    (radius * radius)
                ) {
                    drawPixel(Int64Vector2.Constant(x, y), color, mixMode)
                }
            }
        }
    }

    /**
     * Same as the bottom-left sector but x runs from center.x inclusive, so the centre column
     * belongs to the right sectors; with center (0,0) and radius 2 all four pixels
     * (0,0),(1,0),(0,1),(1,1) have distance squared at most 2 < 4 and are drawn.
     */
    fun drawCircleBottomRightSector(
        center: Int64Vector2, radius: Long, color: Color, mixMode: MixMode = NormalMixMode
    ) {
        for (y in center.y until (center.y + radius)) {
            for (x in center.x until (center.x + radius)) {
                if (
                    ((x - center.x) * (x - center.x) + (y - center.y) * (y - center.y))
                    <
                    (radius * radius)
                ) {
                    drawPixel(Int64Vector2.Constant(x, y), color, mixMode)
                }
            }
        }
    }

    /**
     * Covers y in [center.y - radius, center.y), so the centre row belongs to the bottom sectors
     * only.
     */
    fun drawCircleTopLeftSector(
        center: Int64Vector2, radius: Long, color: Color, mixMode: MixMode = NormalMixMode
    ) {
        for (y in (center.y - radius) until center.y) {
            for (x in (center.x - radius) until center.x) {
                if (
                    ((x - center.x) * (x - center.x) + (y - center.y) * (y - center.y))
                    <
                    (radius * radius)
                ) {
                    drawPixel(Int64Vector2.Constant(x, y), color, mixMode)
                }
            }
        }
    }

    fun drawCircleTopRightSector(
        center: Int64Vector2, radius: Long, color: Color, mixMode: MixMode = NormalMixMode
    ) {
        for (y in (center.y - radius) until center.y) {
            for (x in center.x until (center.x + radius)) {
                if (
                    ((x - center.x) * (x - center.x) + (y - center.y) * (y - center.y))
                    <
                    (radius * radius)
                ) {
                    drawPixel(Int64Vector2.Constant(x, y), color, mixMode)
                }
            }
        }
    }

    /**
     * Each position yielded by forEachGlobal is passed straight to drawPixel with the same color
     * and mode.
     */
    fun drawRect(rect: Int64Rect2, color: Color, mixMode: MixMode = NormalMixMode) {
        rect.forEachGlobal {
            drawPixel(position = it, color = color, mixMode = mixMode)
        }
    }

    /**
     * The iterated value is an offset inside the image, used both to read the source pixel and,
     * added to position, to place it.
     */
    fun drawImage(position: Int64Vector2, image: Image, mixMode: MixMode = NormalMixMode) {
        Int64Rect2(position, image.size).forEachLocal {
            drawPixel(position + it, image.getPixelColor(it), mixMode)
        }
    }

}
