/*
 * Each TextType decides, through filterChar, whether a typed character is accepted into
 * MaskedCodeField.
 */
package ic.android.view.maskedcodefield

sealed class TextType {

    abstract fun filterChar(char: Char): Boolean

    object LatinLettersAndDigits: TextType() {
        /**
         * isDigit also accepts non-ASCII Unicode digits.
         */
        override fun filterChar(char: Char) = (char in 'A'..'Z' || char in 'a'..'z' || char.isDigit())
    }

    object DigitsOnly: TextType() {
        override fun filterChar(char: Char) = char.isDigit()
    }
}
