/*
 * Cashback activation states as singletons, so a when over them needs no else branch.
 */
package tma.udrive.model.monobank

sealed class MonobankCashbackStatus {

    object NotActive: MonobankCashbackStatus()

    object WaitingForConfirmation: MonobankCashbackStatus()

    object Active: MonobankCashbackStatus()

}
