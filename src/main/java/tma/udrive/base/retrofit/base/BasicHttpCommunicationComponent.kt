/*
 * Holds one Retrofit instance whose OkHttp client adds the user agent, language and bearer token
 * to every request. The interceptor reads ApplicationDataProvider at each request, so a changed
 * token applies to the next call. Services create their API interfaces from retrofit and pass each
 * Call to enqueue. onResponse goes through toResult, while a transport IOException becomes a
 * Connectivity error and any other throwable becomes Unknown.
 */
package tma.udrive.base.retrofit.base

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tma.udrive.base.ApplicationDataProvider
import tma.udrive.base.bean.BackendError
import tma.udrive.base.bean.UDriveError
import tma.udrive.base.bean.UDriveResult
import tma.udrive.io.udriveapi.uDriveApiBaseUrl

/**
 * Retrofit against the app's API base, with the headers of ApplicationDataProvider on every call;
 * answers come back to the callback as UDriveResult, failures as BackendError cases.
 */
class BasicHttpCommunicationComponent(
    private val applicationDataProvider: ApplicationDataProvider,
    private val gson: Gson,
) {

    /**
     * The trailing slash is added because Retrofit rejects a base URL that does not end in one,
     * and relative paths such as loyalty/api/user/connect resolve under it.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("$uDriveApiBaseUrl/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("User-Agent", applicationDataProvider.userAgent)
                .header("Accept-Language", applicationDataProvider.applicationLanguage)
                .header("Authorization", "Bearer ${applicationDataProvider.userToken}")
                .build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    fun <T> enqueue(call: Call<T>, onResult: (UDriveResult<T>) -> Unit) = call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = onResult(toResult(response))
        override fun onFailure(call: Call<T>, t: Throwable) = onResult(UDriveResult.Error(
            if (t is IOException) UDriveError.Backend(BackendError.Connectivity(t.javaClass.simpleName, t.message ?: ""))
            else UDriveError.Unknown(t.toString())
        ))
    })

    private fun <T> toResult(response: Response<T>): UDriveResult<T> {
        // A 2xx reply whose body decodes to null becomes InvalidResponse rather than a Success.
        if (response.isSuccessful) {
            return response.body()?.let { UDriveResult.Success(it) } ?: UDriveResult.Error(UDriveError.InvalidResponse)
        }
        val body = response.errorBody()?.string() ?: ""
        val error = when (val status = response.code()) {
            401 -> BackendError.Authorization(response.message(), body)
            404 -> BackendError.NotFound(body)
            400 -> {
                // For 400 the body is parsed as a JSON problem object with title, detail and
                // instance. Text that fails to parse, or parses to null, gives an empty object, so
                // each field falls back to an empty string.
                val problem = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull() ?: JsonObject()
                fun field(name: String) = problem.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
                BackendError.Logical(field("title"), status, field("detail"), field("instance"))
            }
            in 500..599 -> BackendError.System(response.message(), body)
            else -> BackendError.Unknown("$status $body")
        }
        return UDriveResult.Error(UDriveError.Backend(error))
    }

}
