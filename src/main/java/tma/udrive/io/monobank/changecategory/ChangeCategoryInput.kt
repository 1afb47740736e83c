/*
 * Holds the auth storage and the chosen cashback category that the category-change job receives.
 */
package tma.udrive.io.monobank.changecategory

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.model.monobank.MonobankCashbackCategory

class ChangeCategoryInput(

	val authStorage: AuthStorage,

	val cashbackCategory: MonobankCashbackCategory

)
