/*
 * Bundles the auth storage and the chosen cashback category that are passed to the category-change
 * job.
 */
package tma.udrive.io.sportbank.changecategory

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.model.sportbank.SportBankCashbackCategory

class ChangeCategoryInput(
    val authStorage: AuthStorage,
    val cashbackCategory: SportBankCashbackCategory,
)
