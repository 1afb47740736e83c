/*
 * In this holder, fare and tripsCount default to 0 when omitted but still accept an explicit null.
 */
package tma.udrive.base.bean

data class UserConnect(
    val cardCategory: String?,
    val fare: Int? = 0,
    val isPromoCategory: Boolean,
    val message: String?,
    val period: String?,
    val serviceType: String?,
    val tripsCount: Int? = 0
)
