/*
 * Result of card activation, where cardNumber is nullable, so readers must handle its absence.
 */
package tma.udrive.io.glusco.activatecard

class ActivateCardOutput(val cardNumber: String?)
