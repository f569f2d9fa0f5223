/*
 * Runs the Retrofit interfaces from RetrofitClient against a MockWebServer whose dispatcher is
 * LoyaltyBackendStub, and checks status codes and bodies for login, profile, analytics, family and
 * reward calls. JUnit makes a new instance per test, so each test gets its own server and an empty
 * in-memory backend. Field order matters: the server must be running before its URL is read, and
 * API_BASE must point at it before the first interface is created. Calls declared to return
 * Response report failures as codes, while calls returning a body type throw HttpException.
 */
package com.telrovik.multiplussuperkartica.data.api

import com.telrovik.multiplussuperkartica.data.api.request.*
import com.telrovik.multiplussuperkartica.data.api.response.*
import com.telrovik.multiplussuperkartica.domain.models.ChangePasswordRequest
import com.telrovik.multiplussuperkartica.stubs.LoyaltyBackendStub
import com.telrovik.multiplussuperkartica.util.AppConstant
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException

private const val CARD = "1234567890123456"
private const val PASSWORD = "tajna"
private const val AUTH = "Basic YXBwOmFwcA=="

class BackendApiTest {

    private val backend = LoyaltyBackendStub()
    private val server = MockWebServer().apply { dispatcher = backend; start() }
    /**
     * Setting API_BASE inside run before reading loginApi makes this read, and every later one
     * such as profileApi, use the server's root URL, which ends in a slash.
     */
    private val loginApi = RetrofitClient.run { AppConstant.API_BASE = server.url("/").toString(); loginApi }
    private val profileApi = RetrofitClient.myProfileApi

    @After
    fun stopServer() = server.shutdown()

    /**
     * Registers a card with a fixed password, email and answers. Tests later log in with PASSWORD
     * and read back the answers da and ne.
     */
    private suspend fun register(card: String = CARD) =
        loginApi.registerUser(RegisterRequest(card, PASSWORD, "ana@example.com", listOf("da", "ne")), AUTH)

    @Test
    fun signInWithRegisteredCard() = runBlocking {
        // A second registration of the same card gets 409, and the first member is kept.
        val memberId = register().body()!!.memberId
        assertEquals(409, register().code())
        val session = loginApi.getToken(CARD, PASSWORD, AUTH).body()!!
        assertEquals(memberId, session.memberId)
        // For a non-2xx reply, Retrofit's Response.body() is null and the content is only in
        // errorBody().
        val refused = loginApi.getToken(CARD, "pogresna", AUTH)
        assertEquals(401, refused.code())
        assertNull(refused.body())

        // Questionnaire 112 holds two questions, and the overload without an id receives
        // questionnaire 111. An unknown id such as 5 gets 404.
        assertEquals(listOf("Imate li decu?", "Imate li ljubimca?"), loginApi.getQuestionnaire(112, AUTH).body()!!.questions)
        assertEquals(111, loginApi.getQuestionnaire(AUTH).body()!!.questionnaireId)
        assertEquals(404, loginApi.getQuestionnaire(5, AUTH).code())
        // Logout removes the token, so repeating it with the same token gets 401.
        assertTrue(loginApi.logout(session.token!!).isSuccessful)
        assertEquals(401, loginApi.logout(session.token!!).code())
    }

    @Test
    fun profileCallsNeedTheMembersToken() = runBlocking {
        val (token, id) = register().body()!!.let { it.token!! to it.memberId!! }
        // A token that is not this member's gets 401, even though the member exists.
        assertEquals(401, profileApi.getProfile(AUTH, "drugi", memberId = id).code())
        profileApi.updateProfile(AUTH, token = token, memberId = id, updateProfileRequest = UpdateProfileRequest("Ana", "Anić", "ana@primer.rs"))
        // The update is checked only by reading the profile back, because its own reply is not
        // inspected.
        assertEquals(ProfileResponse(id, CARD, "Ana", "Anić", "ana@primer.rs"), profileApi.getProfile(AUTH, token, memberId = id).body())

        // Builds a change request to the new password nova from a given old password.
        val change = { old: String -> ChangePasswordRequest(old, "nova") }
        // A wrong old password gets 400. The right one returns a fresh login reply for the same
        // member, after which only the new password logs in.
        assertEquals(400, profileApi.changePassword(AUTH, token = token, memberId = id, changePasswordRequest = change("x")).code())
        assertEquals(id, profileApi.changePassword(AUTH, token = token, memberId = id, changePasswordRequest = change(PASSWORD)).body()!!.memberId)
        assertEquals(401, loginApi.getToken(CARD, PASSWORD, AUTH).code())
        assertTrue(loginApi.getToken(CARD, "nova", AUTH).isSuccessful)

        // The backend stub zero-pads codes to six digits, so the \d{6} match holds even for small
        // numbers.
        assertTrue(profileApi.getOtp(AUTH, token).body()!!.otp!!.matches(Regex("\\d{6}")))
        assertTrue(profileApi.getOtpOffline(AUTH, token).body()!!.otp!!.matches(Regex("\\d{6}")))
        assertEquals(listOf("da", "ne"), profileApi.getAnswers(AUTH, token, memberId = id).body()!!.answers)
        assertEquals(false, profileApi.isTestingModeAllowed().body()!!.testingModeAllowed)
        // Suspension shows at login: correct credentials then get 403 instead of a session.
        assertTrue(profileApi.suspendAccount(memberId = id, reason = "odlazak").isSuccessful)
        assertEquals(403, loginApi.getToken(CARD, "nova", AUTH).code())
    }

    @Test
    fun analyticsLogsEventsAndRefusesBlankOnes() = runBlocking {
        val api = RetrofitClient.loyaltyAnalyticsApi
        // sendLog returns no Response, so Retrofit throws HttpException on a non-2xx code. A blank
        // event gets 400.
        api.sendLog(loyaltyAnalyticsRequest = LoyaltyAnalyticsRequest("open", "home"))
        assertEquals(listOf(LoyaltyAnalyticsRequest("open", "home")), backend.logs)
        // assertThrows takes a plain lambda, so the suspend call is wrapped in its own
        // runBlocking.
        assertThrows(HttpException::class.java) {
            runBlocking { api.sendLog(loyaltyAnalyticsRequest = LoyaltyAnalyticsRequest(" ", "home")) }
        }
        // runBlocking returns its last expression, so Unit keeps the test method's return type
        // void, as JUnit requires.
        Unit
    }

    @Test
    fun familyRequestsJoinTheAccount() = runBlocking {
        val api = RetrofitClient.memberApi
        val cards = listOf("1111222233334444", "5555666677778888", "9999000011112222")
        // Each card is registered first, because only a registered card can be asked in. The
        // unknown card below gets 404.
        val ids = cards.map { register(it).body()!!.memberId!! }
        assertEquals(404, api.createRequest(CreateFamilyRequest("0000000000000000")).code())
        cards.forEach { api.createRequest(CreateFamilyRequest(it)) }
        // Each member ends up with exactly one request, so single() both reads it and checks the
        // count.
        val requestIds = ids.map { api.getMemberRequests(it).body()!!.requests!!.single().requestId!! }

        // Confirming adds the member to the family, which still has no main member.
        assertTrue(api.confirmRequest(requestIds[0]).isSuccessful)
        assertEquals(MemberResponse(null, listOf(ids[0])), api.getMemberInformation().body())
        api.createMainFamilyMemberRequest(ids[0])
        assertEquals(ids[0], api.getMemberInformation().body()!!.mainMemberId)
        // Deleting the main member also clears mainMemberId, which leaves an empty family.
        api.deleteMember(ids[0])
        assertEquals(MemberResponse(null, emptyList()), api.getMemberInformation().body())

        // A rejected request stays listed with status REJECTED. A deleted one disappears and can
        // no longer be confirmed.
        api.rejectRequest(requestIds[1])
        assertEquals("REJECTED", api.getMemberRequests(ids[1]).body()!!.requests!!.single().status)
        api.deleteRequest(requestIds[2])
        assertEquals(emptyList<Any>(), api.getMemberRequests(ids[2]).body()!!.requests)
        assertEquals(404, api.confirmRequest(requestIds[2]).code())
    }

    @Test
    fun rewardsComeFromTheMembersTransactions() = runBlocking {
        val api = RetrofitClient.progressiveRewardsApi
        // Of the four stub transactions, only 1 and 3 fall between 01.01 and 30.04.2026 with
        // partner 10. At one item per page that gives totalPages 2, with transaction 3 alone on
        // page 2.
        val query = { page: Int -> runBlocking { api.getTransactions(null, page, "01.01.2026", "30.04.2026", 10, 1) } }
        assertEquals(listOf(1L), query(1).transactions!!.map { it.transactionId })
        assertEquals(2, query(1).totalPages)
        assertEquals(listOf(3L), query(2).transactions!!.map { it.transactionId })

        // At 100 per page all four transactions come back. Their points sum to 545.5 and their
        // discounts to 16.75, and both sides add the same doubles in the same order, so a delta of
        // 0.0 holds.
        val all = api.getTransactions(showItemsOnPage = 100).transactions!!
        assertEquals(all.sumOf { it.points!! }, api.getAccountsBalance().body()!!.balance!!, 0.0)
        assertEquals(all.sumOf { it.discount!! }, api.getSavings().body()!!.savings!!, 0.0)
        // The last challenge is id 2 with 40.0 points, and its balance query returns those points.
        val challenge = api.getCircleChallenges().body()!!.challenges!!.last()
        assertEquals(challenge.points, api.getBalance(challenge.challengeId!!).body()!!.balance)

        // all[1] is transaction 2, with partner 20 and document R-2. The reply is a PDF, whose
        // bytes begin with the %PDF- header.
        val pdf = api.downloadPdf(all[1].partnerId!!, all[1].archiveDocumentId!!)
        assertEquals("application/pdf", pdf.headers()["Content-Type"])
        assertTrue(pdf.body()!!.string().startsWith("%PDF-"))
        // A date not in the backend's date format gets 400, which this body-returning call turns
        // into HttpException.
        assertThrows(HttpException::class.java) { runBlocking { api.getTransactions(transactionDateFrom = "2026-01-01") } }
        Unit
    }
}
