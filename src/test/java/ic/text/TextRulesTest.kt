/*
 * Pins the text behaviours with literal examples. Double quoting escapes quotes, backslashes and
 * tabs and round-trips through unquoting. SplitString keeps empty pieces between separators but
 * yields none after a trailing one. formatParams sorts keys, writes spaces as plus signs and
 * percent-encodes plus, slash and equals.
 */
package ic.text

import ic.base.strings.ext.split
import ic.util.text.clike.quote.DoubleQuoteText
import ic.util.text.clike.quote.DoubleUnquoteText
import ic.util.url.Url
import org.junit.Assert.assertEquals
import org.junit.Test

/** Text rules the io layer rests on: one-pass replacing, splitting, form parameters. */
class TextRulesTest {

    @Test
    fun replaceIsOnePassAndFirstMappingWins() {
        // In ab-ba, ab at position 0 matches first and becomes ba, and ba at position 3 becomes
        // ab. Replaced text is not rescanned, so no a ever turns into x.
        assertEquals("ba-ab", ReplaceText(Text.FromString("ab-ba"), "ab" to "ba", "ba" to "ab", "a" to "x").asString)
        val tricky = "a\"b\\n\tc\\"
        val quoted = DoubleQuoteText(tricky).asString
        assertEquals("\"a\\\"b\\\\n\\tc\\\\\"", quoted)
        assertEquals(tricky, DoubleUnquoteText(Text.FromString(quoted)).asString)
    }

    @Test
    fun splitKeepsInnerEmptyPiecesAndSeparatorsLiterally() {
        assertEquals(listOf("a", "", "b"), SplitString("a//b/", '/').toJavaList())
        assertEquals(listOf("1", "2"), "1.2".split('.').toJavaList())
    }

    @Test
    fun formParamsAreSortedEncodedAndParsedBack() {
        val form = Url.formatParams("refresh_token" to "a+b/c=", "grant_type" to "refresh token")
        assertEquals("grant_type=refresh+token&refresh_token=a%2Bb%2Fc%3D", form)
        val parsed = Url.parseParams(form)
        assertEquals("a+b/c=" to "refresh token", parsed["refresh_token"] to parsed["grant_type"])
    }
}
