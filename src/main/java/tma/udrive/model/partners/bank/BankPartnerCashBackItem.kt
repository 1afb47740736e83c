/*
 * One cashback entry, holding a category name, a rate, a limit and a banner flag.
 */
package tma.udrive.model.partners.bank

open class BankPartnerCashBackItem(
    open val category: String?,
    open val cashBackRate: Int?,
    open val cashBackLimit: Int? = 0,
    open val displayBanner: Boolean = true,
)
