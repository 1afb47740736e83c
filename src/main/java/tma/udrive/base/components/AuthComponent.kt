/*
 * Posts a UserConnectRequest to the loyalty connect endpoint and returns the decoded UserConnect
 * as a UDriveResult through a callback.
 */
package tma.udrive.base.components

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import tma.udrive.base.bean.UDriveResult
import tma.udrive.base.bean.UserConnect
import tma.udrive.base.bean.UserConnectRequest
import tma.udrive.base.retrofit.base.BasicHttpCommunicationComponent

/**
 * Links the user's ride-hailing account (additional auth).
 */
class AuthComponent(
    private val basicHttpCommunicationComponent: BasicHttpCommunicationComponent,
) {

    interface Api {
        @POST("loyalty/api/user/connect")
        fun connectUser(@Body request: UserConnectRequest): Call<UserConnect>
    }

    /**
     * Created once per component from the shared Retrofit, so it uses that instance's base URL,
     * header interceptor and Gson converter.
     */
    private val api = basicHttpCommunicationComponent.retrofit.create(Api::class.java)

    /**
     * Returns as soon as the call is queued. The result arrives later through onResult, already
     * mapped by BasicHttpCommunicationComponent.
     */
    fun connectUser(request: UserConnectRequest, onResult: (UDriveResult<UserConnect>) -> Unit) =
        basicHttpCommunicationComponent.enqueue(api.connectUser(request), onResult)

}
