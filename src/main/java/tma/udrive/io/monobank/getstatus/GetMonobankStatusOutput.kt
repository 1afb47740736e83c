/*
 * Result of a status request: the card's status together with the cashback status.
 */
package tma.udrive.io.monobank.getstatus

import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackStatus

class GetMonobankStatusOutput(
    val cardStatus: MonobankCardStatus,
    val cashbackStatus: MonobankCashbackStatus,
)
