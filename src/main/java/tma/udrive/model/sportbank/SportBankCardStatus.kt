/*
 * A closed set of six singleton card states, so a when over them needs no else branch.
 */
package tma.udrive.model.sportbank

sealed class SportBankCardStatus {
    object NotActive : SportBankCardStatus()

    object Active : SportBankCardStatus()

    object NotIssued : SportBankCardStatus()

    object Suspended : SportBankCardStatus()

    object Deactivated : SportBankCardStatus()

    object NotExistUser : SportBankCardStatus()
}
