/*
 * Describes a card's state: either not active, or active with its number, balance, remaining limit
 * and limit, each amount in UAH.
 */
package tma.udrive.io.fishka.getstatus

import java.math.BigDecimal

sealed class GetFishkaStatusOutput {

    object NotActive : GetFishkaStatusOutput()

    class Active(
        val cardNumber: String,
        val balanceUah: BigDecimal, // in [UAH]
        val limitRemainder: BigDecimal, // in [UAH]
        val limit: BigDecimal // in [UAH]
    ) : GetFishkaStatusOutput()

}
