/*
 * Builds and starts the app's Koin container: one module of singletons for request metadata, HTTP
 * communication, auth and Gson, and one for the auth view model. Singletons are created lazily on
 * first request, and each gets its dependencies through get(). install must run once per process,
 * since startKoin throws if Koin is already running.
 */
package tma.udrive.base

import com.google.gson.Gson

import ic.android.util.locale.getAppLanguageCodeOrLocal

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

import tma.udrive.UDriveApplication
import tma.udrive.base.components.AuthComponent
import tma.udrive.base.retrofit.base.BasicHttpCommunicationComponent
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.ui.auth.credentials.AdditionalAuthViewModel
import tma.udrive.ui.util.getUserAgent

class KoinInstaller {

    private val applicationModules = module {
        single {
            // The token is read at each request, so a later login or refresh reaches it.
            ApplicationDataProvider(
                userAgent = getUserAgent(),
                applicationLanguage = getAppLanguageCodeOrLocal(),
                getUserToken = { AndroidAuthStorage.accessToken ?: "" }
            )
        }
        // Gson is declared below, but get() resolves when the instance is created, so order within
        // the module does not matter.
        single {
            BasicHttpCommunicationComponent(
                applicationDataProvider = get(),
                gson = get()
            )
        }
        single {
            AuthComponent(
                basicHttpCommunicationComponent = get()
            )
        }
        single { Gson() }
    }

    private val viewModelModules = module {
        // Gives a separate AdditionalAuthViewModel to each ViewModel owner, unlike the singles
        // above.
        viewModel { AdditionalAuthViewModel() }
    }

    fun install(application: UDriveApplication) {
        startKoin {
            androidLogger()
            androidContext(application)
            modules(applicationModules)
            modules(viewModelModules)
        }
    }

}
