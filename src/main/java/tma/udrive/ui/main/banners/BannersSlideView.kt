/*
 * Shows dashboard banners as a horizontal sliding list, where a BannersItemViewCarrier handles
 * each item's view. Callers pass all dependencies once through init. It registers a factory that
 * hands the same storage, image API, getters and navigation callbacks to every carrier it builds.
 */
package tma.udrive.ui.main.banners

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import ic.android.ui.view.slide.HorizontalSlideRecyclerListView
import ic.android.ui.view.slide.ext.open
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.dashboardbanners.AbstractBanner
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService

class BannersSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): HorizontalSlideRecyclerListView<AbstractBanner>(context, attrs, defStyleAttr) {

    /**
     * The user service and card category come in as getters, so each carrier reads them when it
     * calls them rather than receiving a value fixed here.
     */
    fun init(
        authStorage: AuthStorage,
        imageApi: AndroidImageApi,
        getUserService: () -> UserService,
        getCardCategory: () -> CardCategory,
        goToAuthorization: () -> Unit,
        goToMonobank: () -> Unit,
        goToSportBank: () -> Unit,
        goToDriverService: (driverService: DriverService) -> Unit,
        goToView: (uri: Uri?) -> Unit
    ) {
        // A new item carrier is created each time the list asks for one
        open {
            BannersItemViewCarrier(
                authStorage = authStorage,
                imageApi = imageApi,
                getUserService = getUserService,
                getCardCategory = getCardCategory,
                goToAuthorization = goToAuthorization,
                goToMonobank = goToMonobank,
                goToSportBank = goToSportBank,
                goToDriverService = goToDriverService,
                goToView = goToView,
            )
        }
    }

}
