package tma.udrive.io.monobank.activatecard

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.model.monobank.MonobankCashbackCategory

/**
 * Holds what card activation needs: auth storage, the card's first eight digits and a cashback
 * category.
 */
class ActivateCardInput(
	val authStorage: AuthStorage,
	val first8Digits: String,
	val cashbackCategory: MonobankCashbackCategory
)
