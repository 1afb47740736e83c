/*
 * Checks that launching leaves the process ready: Koin resolves the auth component and an HTTP
 * component whose Retrofit base URL is the test backend's, Firebase is initialised, Timber has a
 * tree, a CookieManager is the default cookie handler and a first-launch time is recorded.
 */
package tma.udrive

import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import timber.log.Timber
import tma.udrive.base.components.AuthComponent
import tma.udrive.base.retrofit.base.BasicHttpCommunicationComponent
import ic.android.BaseApplication
import java.net.CookieHandler
import java.net.CookieManager

class UDriveApplicationTest : AppTest() {

    @Test
    fun launchReadiesTheProcess() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<AuthComponent>())
        // A base URL with only a host prints with a trailing slash, hence the appended "/".
        assertEquals(backend.url + "/", koin.get<BasicHttpCommunicationComponent>().retrofit.baseUrl().toString())
        assertTrue(FirebaseApp.getApps(Host.application).isNotEmpty())
        assertTrue(Timber.treeCount > 0)
        assertTrue(CookieHandler.getDefault() is CookieManager)
        assertTrue(BaseApplication.instance.firstLaunchTime.epochMs > 0)
    }
}
