/*
 * Small helpers over one private SharedPreferences file, keeping an open counter, the previous
 * cashback category and the last motivation hide status. Each value lives under its own key as an
 * int or a string. Every setter writes with apply(), which updates memory at once and saves to
 * disk in the background.
 */
package tma.udrive.newlogic.utils

import android.content.Context

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.sportbank.SportBankCashbackCategory

private const val PREF_NAME = "UdrivePref"

private const val PREF_PREV_MONTH_CATEGORY = "PrefSportBankCashBackCategory"
private const val PREF_LAST_MOTIVATION_HIDE_STATUS = "PrefSportBankHideStatus"
private const val PREF_OPENED_COUNTER = "PrefCounter"

/**
 * Reads the stored count, writes count + 1 and returns that new value: a stored 3 becomes 4 and 4
 * is returned, and with nothing stored it starts from 0 and returns 1.
 */
fun addOneToCounter(context: Context): Int {
    return getCounter(context).also { counter ->
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(PREF_OPENED_COUNTER, counter + 1)
            .apply()
    } + 1
}

fun getCounter(context: Context): Int {
    return context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getInt(PREF_OPENED_COUNTER, 0)
}

fun setPrevCashBackCategory(
    context: Context,
    category: SportBankCashbackCategory,
) {
    context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .edit()
        .putString(PREF_PREV_MONTH_CATEGORY, category.toString())
        .apply()
}

/**
 * When no category has been saved, the literal "Empty" is what gets passed to parseFromString.
 */
fun getPrevCashbackCategory(context: Context): SportBankCashbackCategory {
    return SportBankCashbackCategory.parseFromString(
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(PREF_PREV_MONTH_CATEGORY, "Empty")
    )
}

fun setMotivationHideStatus(
    context: Context,
    category: CardCategory,
) {
    context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .edit()
        .putString(PREF_LAST_MOTIVATION_HIDE_STATUS, category.toString())
        .apply()
}

/**
 * Returns null when nothing has been saved under this key.
 */
fun getMotivationHideStatus(
    context: Context,
): CardCategory? {
    return context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getString(PREF_LAST_MOTIVATION_HIDE_STATUS, null)
        ?.let { CardCategory.parse(it) }
}
