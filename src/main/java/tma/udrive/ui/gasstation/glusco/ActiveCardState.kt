/*
 * Holds what the active card view shows: the card number, the balance in hryvnias and whether a
 * Glusco user exists.
 */
package tma.udrive.ui.gasstation.glusco

import java.math.BigDecimal

class ActiveCardState(
    val cardNumber: String,
    val balanceUah: BigDecimal,
    val gluscoUserExist: Boolean,
)
