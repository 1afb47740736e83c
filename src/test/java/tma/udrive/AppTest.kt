package tma.udrive

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.test.AutoCloseKoinTest
import stubs.backend.BackendServer
import java.io.File

/** A test of the app in its host, against a fresh backend stand-in of its own. */
@RunWith(HostRunner::class)
abstract class AppTest : AutoCloseKoinTest() {

    lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer(0, File("stubs/backend/catalog.json")).start()
        System.setProperty("udrive.api.base.url", backend.url)
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("udrive.api.base.url")
    }
}
