package ic.android.util.text

import ic.android.storage.res.strings.getResString
import ic.throwables.NotImplementedYet
import ic.util.text.natural.GrammaticalCase

/**
 * Same last-digit rule as days: 1 -> One, 2..4 -> Few, others and 11..14 -> Many, e.g. 3 -> Few,
 * 12 -> Many, 25 -> Many. A negative number gives a negative remainder and falls to Many.
 */
fun formatMonthsPlural (number: Int, case: GrammaticalCase = GrammaticalCase.Nominative) = when (if (number % 100 in 11..14) 0 else number % 10) {

    1 -> when (case) {
        GrammaticalCase.Nominative -> getResString(ic.android.R.string.monthsNominativeOne)
        GrammaticalCase.Genitive -> getResString(ic.android.R.string.monthsGenitiveOne)
        else -> throw NotImplementedYet()
    }

    in 2..4 -> when (case) {
        GrammaticalCase.Nominative -> getResString(ic.android.R.string.monthsNominativeFew)
        GrammaticalCase.Genitive -> getResString(ic.android.R.string.monthsGenitiveFew)
        else -> throw NotImplementedYet()
    }

    else -> when (case) {
        GrammaticalCase.Nominative -> getResString(ic.android.R.string.monthsNominativeMany)
        GrammaticalCase.Genitive -> getResString(ic.android.R.string.monthsGenitiveMany)
        else -> throw NotImplementedYet()
    }

}
