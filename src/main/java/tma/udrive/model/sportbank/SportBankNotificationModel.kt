/*
 * Chooses the cashback notification to show for a card. parseFromValue takes the card category,
 * remaining validity, the active and next cashback categories and two month-boundary flags, and
 * returns one subclass. Most subclasses that report a category also carry a date string from one
 * of two private helpers: the last day of this month or the first day of next month, formatted in
 * Russian or Ukrainian. StartEnd and Empty are shared singletons with a null card category and
 * zero validity.
 */
package tma.udrive.model.sportbank

import android.content.Context
import ic.android.util.locale.getCurrentLocale
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.newlogic.utils.getPrevCashbackCategory

/**
 * The base type is open, not sealed, so a when over it needs an else branch; every subclass except
 * StartEnd and Empty passes a non-null card category.
 */
open class SportBankNotificationModel(val cardCategory: CardCategory? = null, val validity: Int = 0) {

    class ReturnToNext(
        cardCategory: CardCategory,
        validity: Int,
        val cashbackCategory: SportBankCashbackCategory,
        val dateInMessage: String
    ) :
        SportBankNotificationModel(cardCategory, validity)

    class ReturnToActive(
        cardCategory: CardCategory,
        validity: Int,
        val cashbackCategory: SportBankCashbackCategory,
        val dateInMessage: String
    ) :
        SportBankNotificationModel(cardCategory, validity)

    class InEndOfMonthChanged(
        cardCategory: CardCategory,
        validity: Int,
        val cashbackCategory: SportBankCashbackCategory,
        val dateInMessage: String
    ) :
        SportBankNotificationModel(cardCategory, validity)

    class InEndOfMonthProlong(
        cardCategory: CardCategory,
        validity: Int,
        val cashbackCategory: SportBankCashbackCategory,
        val dateInMessage: String
    ) :
        SportBankNotificationModel(cardCategory, validity)

    class InStartOfMonthChanged(
        cardCategory: CardCategory,
        validity: Int,
        val cashbackCategory: SportBankCashbackCategory,
        val dateInMessage: String
    ) :
        SportBankNotificationModel(cardCategory, validity)

    class InStartOfMonthProlong(
        cardCategory: CardCategory,
        validity: Int,
        val cashbackCategory: SportBankCashbackCategory
    ) :
        SportBankNotificationModel(cardCategory, validity)

    class Start(cardCategory: CardCategory, validity: Int) :
        SportBankNotificationModel(cardCategory, validity)

    object StartEnd : SportBankNotificationModel()

    object Empty : SportBankNotificationModel()

    companion object {

        // Sets the day to the month's actual maximum, for example 28 or 29 in February, then
        // formats it as the day plus the full month name.
        private fun getLastDayOfCurrentMonth(): String {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
            // Any language other than Russian falls back to Ukrainian formatting.
            val currentLocalization = if (getCurrentLocale().language == "ru") {
                SimpleDateFormat("dd MMMM", Locale("ru"))
            } else {
                SimpleDateFormat("dd MMMM", Locale("uk", "UA"))
            }
            return currentLocalization.format(calendar.time)
        }

        private fun getFirstDayOfNextMonth(): String {
            val calendar = Calendar.getInstance()
            // Moves one month ahead before setting day 1; Calendar rolls the year over, so a call
            // in December gives January 1 of the next year.
            calendar.add(Calendar.MONTH, 1)
            calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE))
            val currentLocalization = when (getCurrentLocale().language) {
                "ru" -> SimpleDateFormat("dd MMMM", Locale("ru"))

                else -> SimpleDateFormat("dd MMMM", Locale("uk", "UA"))
            }
            return currentLocalization.format(calendar.time)
        }

        fun parseFromValue(
            context: Context,
            cardCategory: CardCategory,
            validity: Int,
            cashbackCategoryActive: SportBankCashbackCategory,
            cashbackCategoryNext: SportBankCashbackCategory,
            isFirstDaysInCurrentMonth: Boolean,
            isLastDaysInCurrentMonth: Boolean
        ): SportBankNotificationModel {
            return when {
                // A Start card with no validity left stops here, before any cashback logic,
                // whatever the flags say.
                cardCategory == CardCategory.Start && validity <= 0 -> StartEnd

                else -> {
                    // Prefers the next category when one is set; an Empty next category falls back
                    // to the active one.
                    val category = when (cashbackCategoryNext != SportBankCashbackCategory.Empty) {
                        true -> cashbackCategoryNext
                        else -> cashbackCategoryActive
                    }

                    // The start-of-month flag is checked first, so it wins if both month flags are
                    // true.
                    when (isFirstDaysInCurrentMonth) {
                        true -> {
                            when (cashbackCategoryNext) {
                                // Matches when the next category equals the stored previous one:
                                // previous Fuel and next Fuel yields InStartOfMonthChanged dated
                                // the first of next month; anything else yields Prolong, which
                                // carries no date.
                                getPrevCashbackCategory(context) ->
                                    InStartOfMonthChanged(
                                        cardCategory,
                                        validity,
                                        category,
                                        getFirstDayOfNextMonth()
                                    )

                                else -> InStartOfMonthProlong(cardCategory, validity, category)
                            }
                        }

                        else -> {
                            when {
                                // Outside the first days, a chosen next category triggers an
                                // end-of-month notice even before the last days arrive.
                                isLastDaysInCurrentMonth || cashbackCategoryNext != SportBankCashbackCategory.Empty -> {
                                    when (cashbackCategoryNext) {
                                        // Equal next and active categories give Prolong; anything
                                        // else gives Changed, including next Empty with active
                                        // Fuel in the last days, which shows Fuel.
                                        cashbackCategoryActive ->
                                            InEndOfMonthProlong(
                                                cardCategory,
                                                validity,
                                                category,
                                                getLastDayOfCurrentMonth()
                                            )

                                        else -> InEndOfMonthChanged(
                                            cardCategory,
                                            validity,
                                            category,
                                            getLastDayOfCurrentMonth()
                                        )
                                    }
                                }

                                else -> when (cardCategory) {
                                    // With no month-boundary case and no next category, only Start
                                    // cards get a notice; other cards get Empty.
                                    CardCategory.Start -> Start(
                                        cardCategory = cardCategory,
                                        validity = validity
                                    )
                                    else -> Empty
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
