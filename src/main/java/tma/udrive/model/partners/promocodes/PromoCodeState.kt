/*
 * The three states a PromoCode can hold in its state field.
 */
package tma.udrive.model.partners.promocodes

enum class PromoCodeState {

    New,

    Issued,

    Consumed;

}
