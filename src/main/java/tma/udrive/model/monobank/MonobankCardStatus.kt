/*
 * Card state as a sealed hierarchy; Active and Suspended each carry a cashback category and, being
 * plain classes, compare by identity, so match them with is rather than ==.
 */
package tma.udrive.model.monobank

sealed class MonobankCardStatus {

    object NotActive : MonobankCardStatus()

    class Active(
        val cashbackCategory: MonobankCashbackCategory
    ) : MonobankCardStatus()

    class Suspended(
        val cashbackCategory: MonobankCashbackCategory
    ) : MonobankCardStatus()

}
