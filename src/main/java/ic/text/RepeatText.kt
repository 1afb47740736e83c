/*
 * Repeats once, at construction; a negative count makes String.repeat throw
 * IllegalArgumentException.
 */
package ic.text

/**
 * The text count times over; 0 gives an empty text.
 */
class RepeatText (text: Text, count: Int) : Text() {

	override val asString = text.asString.repeat(count)

}
