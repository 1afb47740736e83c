/*
 * Exposes a mutable DiscountState that implementers hold and replace.
 */
package tma.udrive.ui.service.discounts

interface DiscountFlowSubject {
    var state: DiscountState
}
