/*
 * Builds a DiscountsViewCarrier as an anonymous subclass, because the class itself is abstract.
 */
package tma.udrive.ui.service.discounts

fun DiscountsViewCarrierConstructor(): DiscountsViewCarrier {
    return object : DiscountsViewCarrier() {}
}
