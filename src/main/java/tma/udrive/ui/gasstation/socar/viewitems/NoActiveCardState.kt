/*
 * Marker state for the card view when no card is active.
 */
package tma.udrive.ui.gasstation.socar.viewitems

internal class NoActiveCardState
