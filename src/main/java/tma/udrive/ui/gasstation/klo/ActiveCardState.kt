/*
 * Holds the promo code that the active view shows as a barcode and as text.
 */
package tma.udrive.ui.gasstation.klo

class ActiveCardState(val promoCode: String)
