/*
 * Result of card activation, carrying a card number that may be null.
 */
package tma.udrive.io.toka.activatecard

class ActivateCardOutput (
    val cardNumber: String?,
)
