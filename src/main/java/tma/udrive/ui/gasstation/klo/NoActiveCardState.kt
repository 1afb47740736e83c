/*
 * Data-less marker state that selects the no-active KLO card view.
 */
package tma.udrive.ui.gasstation.klo

class NoActiveCardState
