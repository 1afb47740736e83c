/*
 * Keeps the outcome of linking the account in a MutableLiveData that the activity observes.
 * postValue delivers the result on the main thread, whichever thread the callback runs on.
 */
package tma.udrive.ui.auth.credentials

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tma.udrive.base.bean.UDriveResult
import tma.udrive.base.bean.UserConnect
import tma.udrive.base.bean.UserConnectRequest
import tma.udrive.base.components.AuthComponent

class AdditionalAuthViewModel : ViewModel(), KoinComponent {

    private val authComponent: AuthComponent by inject()

    val connectResult = MutableLiveData<UDriveResult<UserConnect>>()

    fun connectUser(request: UserConnectRequest) =
        authComponent.connectUser(request) { connectResult.postValue(it) }

}
