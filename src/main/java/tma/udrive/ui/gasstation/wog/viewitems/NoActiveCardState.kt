/*
 * An empty state type with no fields, which NoActiveViewCarrier renders.
 */
package tma.udrive.ui.gasstation.wog.viewitems

internal class NoActiveCardState
