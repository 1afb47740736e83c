/*
 * Base for discounts whose display text and unit stay null unless a subclass overrides them.
 */
package tma.udrive.model.discounts

abstract class Discount {

    open val displayText: String? = null
    open val displayUnit: String? = null

}
