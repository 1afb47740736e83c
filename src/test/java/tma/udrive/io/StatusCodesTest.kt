/*
 * Each test runs the blocking io jobs and asserts the typed result they turn an HTTP reply into.
 * Most tests sign in through the test helpers and build every job input from the one
 * AndroidAuthStorage. The last two tests instead start a JDK HttpServer on a free local port and
 * point the jobs at it through the udrive.api.base.url system property, so the test chooses each
 * status code and body. Each such server is stopped in finally, so a failed assertion still frees
 * the port.
 */
package tma.udrive.io

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tma.udrive.AppTest
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.fishka.activatecard.ActivateCardInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput
import tma.udrive.io.fishka.udrive.UDriveBlockingFishkaApi
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput
import tma.udrive.io.monobank.udriveapi.UDriveBlockingMonobankApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.udriveapi.getprofile.BlockingGetProfileJob
import tma.udrive.io.socar.getstate.GetSocarStateInput
import tma.udrive.io.socar.getstate.GetSocarStateOutput
import tma.udrive.io.socar.udrive.UDriveBlockingSocarApi
import tma.udrive.io.sportbank.changecategory.ChangeCategoryInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesInput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesOutput
import tma.udrive.io.sportbank.udriveapi.UDriveBlockingSportBankApi
import tma.udrive.io.toka.getstatus.GetTokaStatusInput
import tma.udrive.io.toka.getstatus.GetTokaStatusOutput
import tma.udrive.io.toka.udrive.UDriveBlockingTokaApi
import tma.udrive.io.wog.getstate.GetWogStateInput
import tma.udrive.io.wog.getstate.GetWogStateOutput
import tma.udrive.io.wog.udrive.UDriveBlockingWogApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.model.monobank.MonobankCashbackStatus
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URLEncoder
import tma.udrive.io.fishka.activatecard.ActivateCardFailure as FishkaActivateFailure
import tma.udrive.io.monobank.activatecard.ActivateCardFailure as MonoActivateFailure
import tma.udrive.io.monobank.activatecard.ActivateCardInput as MonoActivateInput

/** The statuses that the io jobs read: 404 / 400 as "not active", wrong card, problem details, fallbacks on 404, server errors on 500. */
class StatusCodesTest : AppTest() {

    /**
     * Every input in this class is built from this object, and some tests overwrite its
     * accessToken directly, so whatever a test stores here is the token the following job calls
     * work with.
     */
    private val auth = AndroidAuthStorage

    /** A user who is no partner's client. */
    private fun signInStranger() = signIn(phone = "+380502222222")

    /**
     * A signed-in user with no partner cards. Each status job must return its NotActive value, not
     * a failure. Two of the jobs return an output with several fields, so those are cast and only
     * their status fields are compared. If one of them returned a failure instead, the cast would
     * throw and fail the test.
     */
    @Test
    fun missingCardsReadAsNotActive() {
        signInStranger()
        assertEquals(GetTokaStatusOutput.NotActive, UDriveBlockingTokaApi.getStatusJob.result(GetTokaStatusInput(auth)))
        assertEquals(GetWogStateOutput.NotActive, UDriveBlockingWogApi.getStateJob.result(GetWogStateInput(auth)))
        assertEquals(GetSocarStateOutput.NotActive, UDriveBlockingSocarApi.getStateJob.result(GetSocarStateInput(auth)))
        val mono = UDriveBlockingMonobankApi.getStatusJob.result(GetMonobankStatusInput(auth)) as GetMonobankStatusOutput
        assertEquals(MonobankCardStatus.NotActive to MonobankCashbackStatus.NotActive, mono.cardStatus to mono.cashbackStatus)
        val sportBank = UDriveBlockingSportBankApi.getStatusJob.result(GetSportBankStatusInput(auth)) as GetSportBankStatusOutput
        assertEquals(SportBankCardStatus.NotActive, sportBank.cardStatus)
        assertEquals(GetFishkaStatusOutput.NotActive, UDriveBlockingFishkaApi.getStatusJob.result(GetFishkaStatusInput(auth)))
    }

    /**
     * Signs in by hand rather than through signIn, so the phone gets a token but never gets a
     * profile. The profile job must then report RegistrationNeeded.
     */
    @Test
    fun unregisteredUserNeedsRegistration() {
        val phone = "+380503333333"
        call("POST", "/identity/api/login/sms", """{"phone":"$phone"}""")
        // URLEncoder turns the phone's leading + into %2B. Left raw in a form body, a form decoder
        // would read it as a space. The verification token is the code the backend recorded for
        // this phone in the previous step.
        val form = "grant_type=phone_number_token&phone_number=${URLEncoder.encode(phone, "UTF-8")}&verification_token=${backend.lastSmsCode(phone)}"
        // Only the access token is stored, which is all the profile job is given to authenticate
        // with.
        auth.accessToken = call("POST", "/identity/connect/token", form, type = "application/x-www-form-urlencoded")["access_token"].asString
        assertEquals(GetProfileFailure.RegistrationNeeded, BlockingGetProfileJob.result(GetProfileInput(auth)))
    }

    /**
     * Activation for a user who is neither partner's client. Both activation jobs must map the
     * refusal to their own WrongCardNumber value, not to a general failure.
     */
    @Test
    fun rejectedCardsAreWrongCardNumber() {
        signInStranger()
        assertEquals(FishkaActivateFailure.WrongCardNumber, UDriveBlockingFishkaApi.activateCardJob.result(ActivateCardInput(auth, "9780141026626")))
        assertEquals(MonoActivateFailure.WrongCardNumber,
            UDriveBlockingMonobankApi.activateCardJob.result(MonoActivateInput(auth, "12345678", MonobankCashbackCategory.Products)))
    }

    /**
     * First, with the default user, the Empty category must come back as a 400 whose problem
     * title, details and error value are carried into the output. Then, as the stranger, the reply
     * must read as NotExistUser with is400 false, so the two refusals stay distinguishable in the
     * output.
     */
    @Test
    fun sportBankChangeShowsProblemDetailsOn400AndNoUserOn404() {
        signIn()
        val problem = UDriveBlockingSportBankApi.changeCategoryJob.result(ChangeCategoryInput(auth, SportBankCashbackCategory.Empty)) as GetSportBankStatusOutput
        assertTrue(problem.is400 && problem.requestTitle.isNotBlank() && problem.requestDetails.isNotBlank())
        assertEquals(BigDecimal.TEN, problem.requestError)
        signInStranger()
        val noUser = UDriveBlockingSportBankApi.changeCategoryJob.result(ChangeCategoryInput(auth, SportBankCashbackCategory.Fuel)) as GetSportBankStatusOutput
        assertEquals(SportBankCardStatus.NotExistUser to false, noUser.cardStatus to noUser.is400)
    }

    @Test
    fun failingServerGivesTheBuiltInFallbacks() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A var captured by the handler and read on every request, so one server can answer the
        // goods path first with 500 and then with 404.
        var goodsStatus = 500
        server.createContext("/") { ex ->
            ex.sendResponseHeaders(if (ex.requestURI.path.endsWith("/partners/goods")) goodsStatus else 404, -1)
            ex.close()
        }
        server.start()
        try {
            // Must be set before the first job call, because the jobs are expected to take their
            // base URL from this property.
            System.setProperty("udrive.api.base.url", "http://127.0.0.1:${server.address.port}")
            // Any value works: this server routes by path only and ignores the Authorization
            // header.
            auth.accessToken = "token"
            // Fully qualified because two packages each define a BlockingJob: this is the getnew
            // one, and the next test uses the get one.
            val goodsJob = tma.udrive.io.goods.udriveapi.getnew.BlockingJob
            assertTrue(goodsJob.result(GetGoodsInput(auth, "ru")) is GetGoodsFailure.ServerError)
            goodsStatus = 404
            // A 404 on goods must also read as a server error, not as an empty list.
            assertTrue(goodsJob.result(GetGoodsInput(auth, "ru")) is GetGoodsFailure.ServerError)
            // With resources answered by 404, the job must fall back to built-in texts. That means
            // one entry for each of the five categories, and no "--" placeholder in the issuance
            // text or in any update text.
            val texts = UDriveBlockingSportBankApi.getResourcesJob.result(GetSportBankResourcesInput(auth)) as GetSportBankResourcesOutput
            assertEquals(setOf(CardCategory.Start, CardCategory.A, CardCategory.B, CardCategory.C, CardCategory.D), texts.toUpdateTexts.keys)
            assertTrue(texts.cardIssuance != "--" && texts.toUpdateTexts.values.none { it == "--" })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun malformedRepliesAreServerErrors() {
        // Every path answers 200 with an HTML body, so the jobs get a success status with a reply
        // they cannot read as their JSON. All six must still report a server error.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = "<html>Bad gateway</html>".toByteArray()
            // The declared length is the byte count of the encoded body, which HttpServer requires
            // to match what is written.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            System.setProperty("udrive.api.base.url", "http://127.0.0.1:${server.address.port}")
            auth.accessToken = "token"
            val results = listOf(
                UDriveBlockingMonobankApi.getStatusJob.result(GetMonobankStatusInput(auth)),
                UDriveBlockingSportBankApi.getStatusJob.result(GetSportBankStatusInput(auth)),
                UDriveBlockingFishkaApi.getStatusJob.result(GetFishkaStatusInput(auth)),
                UDriveBlockingTokaApi.getStatusJob.result(GetTokaStatusInput(auth)),
                UDriveBlockingWogApi.getStateJob.result(GetWogStateInput(auth)),
                tma.udrive.io.goods.udriveapi.get.BlockingJob.result(GetGoodsInput(auth, "ru")),
            )
            // Checked by simple class name because each job has its own ServerError type. A null
            // result also fails, since null?.javaClass gives null.
            results.forEach { assertEquals("ServerError", it?.javaClass?.simpleName) }
        } finally {
            server.stop(0)
        }
    }
}
