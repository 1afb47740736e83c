/*
 * Creates an anonymous SportBankFlowViewCarrier whose data members come from the given values and
 * whose abstract callbacks forward to the given lambdas, so a caller can build the flow screen
 * without declaring a subclass.
 */
package tma.udrive.ui.sportbank.flow

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.model.sportbank.SportBankBottomBtnStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory

fun SportBankFlowConstructors(
    currentCashbackStatus: GetSportBankStatusOutput?,
    profile: GetProfileOutput,
    sportBankApi: SportBankApi,
    authStorage: AuthStorage,
    goToAuthorization: () -> Unit,
    goToSportBank: () -> Unit,
    isSportBankAppDownloaded: () -> Boolean,
    onBottomActionChanged: (SportBankBottomBtnStatus) -> Unit,
    openInfoDialog: (cashBackCategory: SportBankCashbackCategory, details: String, title: String) -> Unit

) = object : SportBankFlowViewCarrier() {
    // Overridden as a mutable property, so it can be reassigned after construction; the starting
    // value may be null.
    override var currentCashbackStatus = currentCashbackStatus

    override val profile = profile
    override val sportBankApi = sportBankApi

    override val authStorage = authStorage

    override fun goToAuthorization() = goToAuthorization.invoke()

    override fun goToSportBank() = goToSportBank.invoke()

    // Evaluated on each call rather than captured once, so it reflects whether the app is
    // installed at that moment.
    override fun isSportBankAppDownloaded() = isSportBankAppDownloaded.invoke()

    override fun onBottomActionChanged(status: SportBankBottomBtnStatus) = onBottomActionChanged.invoke(status)

    // Passes the category, details and title through in the same order it receives them.
    override fun openInfoDialog(
        cashBackCategory: SportBankCashbackCategory,
        details: String,
        title: String,
    ) = openInfoDialog.invoke(cashBackCategory, details, title)

}
