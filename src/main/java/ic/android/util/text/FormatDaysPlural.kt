package ic.android.util.text

import ic.android.storage.res.strings.getResString
import ic.throwables.NotImplementedYet
import ic.util.text.natural.GrammaticalCase

/**
 * Form chosen by the last digit: 1 -> One, 2..4 -> Few, else -> Many; so 21 gives One, while 11..14
 * give Many. Cases other than Nominative and Genitive throw.
 */
fun formatDaysPlural (daysCount: Int, case: GrammaticalCase = GrammaticalCase.Nominative) = when (if (daysCount % 100 in 11..14) 0 else daysCount % 10) {

    1 -> when (case) {
        GrammaticalCase.Nominative -> getResString(ic.android.R.string.daysNominativeOne)
        GrammaticalCase.Genitive -> getResString(ic.android.R.string.daysGenitiveOne)
        else -> throw NotImplementedYet()
    }

    in 2..4 -> when (case) {
        GrammaticalCase.Nominative -> getResString(ic.android.R.string.daysNominativeFew)
        GrammaticalCase.Genitive -> getResString(ic.android.R.string.daysGenitiveFew)
        else -> throw NotImplementedYet()
    }

    else -> when (case) {
        GrammaticalCase.Nominative -> getResString(ic.android.R.string.daysNominativeMany)
        GrammaticalCase.Genitive -> getResString(ic.android.R.string.daysGenitiveMany)
        else -> throw NotImplementedYet()
    }

}
