/*
 * Holds the card number shown by the active-card view.
 */
package tma.udrive.ui.gasstation.toka

internal class ActiveCardState (
    val cardNumber: String
)
