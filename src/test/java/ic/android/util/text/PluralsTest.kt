/*
 * Checks the Ukrainian forms chosen for day and month counts: 11, 14 and 112 take the "many" form
 * whatever their last digit, and 21 in the genitive gives "дня".
 */
package ic.android.util.text

import ic.util.text.natural.GrammaticalCase
import org.junit.Assert.assertEquals
import org.junit.Test
import tma.udrive.AppTest

class PluralsTest : AppTest() {

    @Test
    fun elevenToFourteenTakeTheManyForm() {
        assertEquals(listOf("день", "дні", "днів", "днів", "днів", "дня"), listOf(1, 3, 11, 14, 112, 21).map { formatDaysPlural(it, if (it == 21) GrammaticalCase.Genitive else GrammaticalCase.Nominative) })
        assertEquals(listOf("місяці", "місяців"), listOf(22, 12).map { formatMonthsPlural(it) })
    }
}
