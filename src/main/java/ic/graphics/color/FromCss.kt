/*
 * Parses a CSS hex color that starts with '#' into a Color. The six-digit #rrggbb form gets an
 * opaque "ff" alpha prefix. Any other length goes to the hex parser as it stands and is read as
 * ARGB.
 */
package ic.graphics.color

import ic.throwables.NotExists
import ic.throwables.UnableToParse
import ic.util.text.number.hex.parseInt32FromHexStringOrThrowUnableToParse

@Throws(UnableToParse::class)
fun Color.Companion.fromCssOrThrowUnableToParse(cssString: String): Color {

    if (!cssString.startsWith('#')) throw UnableToParse(
            message = cssString
    )

    var argbHexString = cssString.substring(startIndex = 1)

    // For example, "#336699" becomes "ff336699", so six-digit input is always opaque.
    if (argbHexString.length == 6) argbHexString = "ff$argbHexString"

    return Color.fromArgb(
            parseInt32FromHexStringOrThrowUnableToParse(
                    hexString = argbHexString
            )
    )

}


@Throws(UnableToParse::class)
fun Color.Companion.fromCss(cssString: String) = try {
    // A NotExists raised here is rethrown as its Runtime form, and UnableToParse passes through
    // unchanged.
    fromCssOrThrowUnableToParse(cssString)
} catch (exists: NotExists) {
    throw NotExists.Runtime(exists)
}
