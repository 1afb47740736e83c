/*
 * Three cashback states, all singletons, visible only inside this module.
 */
package tma.udrive.model.sportbank

internal sealed class SportBankCashbackStatus {
    object NotActive : SportBankCashbackStatus()

    object WaitingForConfirmation : SportBankCashbackStatus()

    object Active : SportBankCashbackStatus()
}
