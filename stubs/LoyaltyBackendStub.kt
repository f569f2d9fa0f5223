/*
 * Stand-in for the program's backend (LoyaltyInterface), which can't be had here: a mockwebserver Dispatcher
 * answering the app's Retrofit calls, with members, tokens, logs, one family account and rewards in memory.
 */
package com.telrovik.multiplussuperkartica.stubs

import com.google.gson.Gson
import com.telrovik.multiplussuperkartica.data.api.request.*
import com.telrovik.multiplussuperkartica.data.api.response.*
import com.telrovik.multiplussuperkartica.data.api.response.CircleChallengesResponse.Challenge
import com.telrovik.multiplussuperkartica.data.api.response.TransactionsResponse.Transaction
import com.telrovik.multiplussuperkartica.domain.models.ChangePasswordRequest
import com.telrovik.multiplussuperkartica.util.AppConstant
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.apache.pdfbox.pdmodel.*
import org.apache.pdfbox.pdmodel.font.*
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.UUID
import kotlin.random.Random

/**
 * Routes each request by joining its method and its path with the LoyaltyInterface prefix removed,
 * then testing that string against regex patterns in order; the first full match wins, its
 * captured groups become the arguments, and a call that matches none gets 404. Dispatch is
 * synchronized, so every call reads and changes the same in-memory members, tokens, family
 * requests, family list and main member one at a time. Registering, logging in and changing a
 * password each mint a new random token for the member. Transactions and challenges are fixed
 * lists, so the balance and savings totals stay the same from call to call.
 */
class LoyaltyBackendStub : Dispatcher() {

    class Member(val id: Int, val cardNumber: String, var password: String, var email: String, val answers: List<String>) {
        var firstName = ""
        var lastName = ""
        var suspended = false
    }

    private val gson = Gson()
    private val members = mutableMapOf<Int, Member>()
    private val tokens = mutableMapOf<String, Int>()
    private val questionnaires = mapOf(111 to listOf("Gde najčešće kupujete?"), 112 to listOf("Imate li decu?", "Imate li ljubimca?"))
    val logs = mutableListOf<LoyaltyAnalyticsRequest>()
    private val requests = mutableMapOf<Int, RequestsResponse.Request>()
    private val family = mutableListOf<Int>()
    private var mainMemberId: Int? = null
    private val transactions = listOf(
        Transaction(1, 10, "05.01.2026", 120.0, 3.5, "R-1"),
        Transaction(2, 20, "12.02.2026", 80.0, 1.0, "R-2"),
        Transaction(3, 10, "20.03.2026", 45.5, 2.25, "R-3"),
        Transaction(4, 10, "02.05.2026", 300.0, 10.0, "R-4")
    )
    private val challenges = listOf(Challenge(1, "Prolećni krug", 250.0), Challenge(2, "Letnji krug", 40.0))

    private fun status(code: Int) = MockResponse().setResponseCode(code)
    private fun json(body: Any) = MockResponse().setBody(gson.toJson(body))
    private inline fun <reified T> read(body: String): T = gson.fromJson(body, T::class.java)
    private val ok get() = json(EmptyResponse())
    private fun login(member: Member) = json(LoginResponse(UUID.randomUUID().toString().also { tokens[it] = member.id }, member.id))

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val call = request.method + " " + url.encodedPath.removePrefix("/LoyaltyInterface/")
        val body = request.body.readUtf8()
        var args = emptyList<String>()
        fun id() = args[0].toInt()
        fun on(pattern: String) = Regex(pattern).matchEntire(call)?.also { args = it.groupValues.drop(1) } != null
        //a profile call's token must belong to the member in its path
        fun member() = members[id()]?.takeIf { tokens[request.getHeader("token")] == it.id }
        fun decide(state: String) = requests[id()]?.let {
            requests[it.requestId!!] = it.copy(status = state)
            if (state == "CONFIRMED") family += it.memberId!!
            ok
        } ?: status(404)
        val dateFormat = DateTimeFormatter.ofPattern(AppConstant.DEFAULT_BACKEND_DATE_FORMAT)
        fun date(name: String, default: LocalDate) = url.queryParameter(name)?.let { LocalDate.parse(it, dateFormat) } ?: default
        fun matches(name: String, value: Long?) = url.queryParameter(name).let { it == null || it.toLong() == value }

        return when {
            on("POST MemberServices/members") -> read<RegisterRequest>(body).let { r ->
                if (members.values.any { it.cardNumber == r.cardNumber }) status(409)
                else login(Member(members.size + 1, r.cardNumber, r.password, r.email, r.answers).also { members[it.id] = it })
            }
            on("POST MemberServices/login") -> members.values
                .find { it.cardNumber == request.getHeader("username") && it.password == request.getHeader("password") }
                .let { if (it == null) status(401) else if (it.suspended) status(403) else login(it) }
            on("POST MemberServices/logOut") -> status(if (tokens.remove(request.getHeader("Authorization")) != null) 200 else 401)
            on("GET QuestionnaireServices/questionnaires/(\\d+)") ->
                questionnaires[id()]?.let { json(QuestionnaireResponse(id(), it)) } ?: status(404)
            on("GET MemberServices/members/(\\d+)/basic") ->
                member()?.run { json(ProfileResponse(id, cardNumber, firstName, lastName, email)) } ?: status(401)
            on("PUT MemberServices/members/(\\d+)") -> member()?.let { m ->
                read<UpdateProfileRequest>(body).run { m.firstName = firstName; m.lastName = lastName; m.email = email }
                ok
            } ?: status(401)
            on("PUT MemberServices/members/(\\d+)/password") -> member()?.let { m ->
                val change = read<ChangePasswordRequest>(body)
                if (change.oldPassword != m.password) status(400) else login(m.apply { password = change.newPassword })
            } ?: status(401)
            on("GET MemberServices/members/(\\d+)/answers") -> member()?.let { json(AnswersResponse(it.answers)) } ?: status(401)
            on("GET MemberServices/member/otp/(online|offline)") ->
                if (request.getHeader("token") in tokens) json(OtpResponse("%06d".format(Random.nextInt(1_000_000)))) else status(401)
            on("GET ConfigServices/config") -> json(ConfigResponse(false))
            on("POST MemberServices/members/suspend") -> members[("$url?$body").toHttpUrl().queryParameter("memberId")!!.toInt()]
                ?.let { it.suspended = true; status(200) } ?: status(404)
            on("POST LoyaltyAnalyticsServices/log") -> read<LoyaltyAnalyticsRequest>(body)
                .let { if (it.event.isBlank()) status(400) else status(200).also { _ -> logs.add(it) } }
            on("POST AccountServices/accounts") -> members.values
                .find { it.cardNumber == read<CreateFamilyRequest>(body).cardNumber }
                ?.let { m -> ((requests.keys.maxOrNull() ?: 0) + 1).let { requests[it] = RequestsResponse.Request(it, m.id, "PENDING") }; ok } ?: status(404)
            on("GET MemberServices/members/(\\d+)/request") -> json(RequestsResponse(requests.values.filter { it.memberId == id() }))
            on("POST RequestServices/requests/(\\d+)") -> decide("CONFIRMED")
            on("POST RequestServices/requests/(\\d+)/reject") -> decide("REJECTED")
            on("PUT RequestServices/requests/(\\d+)") -> requests.remove(id())?.let { ok } ?: status(404)
            on("PUT MemberServices/members/(\\d+)/mainMember") ->
                if (id() in family) ok.also { mainMemberId = id() } else status(404)
            on("GET AccountServices/accounts") -> json(MemberResponse(mainMemberId, family))
            on("DELETE AccountServices/accounts/(\\d+)") -> if (family.remove(id())) ok.also {
                if (mainMemberId == id()) mainMemberId = null
            } else status(404)

            on("GET TransactionServices/transactions") -> try {
                val from = date("transactionDateFrom", LocalDate.MIN)
                val to = date("transactionDateTo", LocalDate.MAX)
                val found = transactions.filter {
                    matches("transactionId", it.transactionId) && matches("partnerId", it.partnerId) &&
                        LocalDate.parse(it.date, dateFormat) in from..to
                }
                val size = url.queryParameter("showItemsOnPage")!!.toInt()
                val page = url.queryParameter("showPageNumber")!!.toInt()
                json(TransactionsResponse(found.drop((page - 1) * size).take(size), page, (found.size + size - 1) / size))
            } catch (e: DateTimeParseException) {
                status(400)
            }
            on("GET AccountServices/accounts/balance") -> json(AccountsBalanceResponse(transactions.sumOf { it.points!! }))
            on("GET AccountServices/accounts/analytics") -> json(SavingsResponse(transactions.sumOf { it.discount!! }))
            on("GET ChallengeServices/circleChallenges") -> json(CircleChallengesResponse(challenges))
            on("GET ChallengeServices/challenges/balance") ->
                challenges.find { it.challengeId.toString() == url.queryParameter("id") }?.let { json(BalanceResponse(it.points)) } ?: status(404)
            on("GET TransactionServices/partner/(\\d+)/archiveDocument/([^/]+)/pdf") -> transactions
                .find { it.partnerId.toString() == args[0] && it.archiveDocumentId == args[1] }
                ?.let { if (request.getHeader("Accept") != "application/pdf") status(406) else pdf(it) } ?: status(404)
            else -> status(404)
        }
    }

    //a one-page PDF with the transaction's line of text
    private fun pdf(t: Transaction) = PDDocument().use { document ->
        PDPageContentStream(document, PDPage().also(document::addPage)).use {
            it.beginText()
            it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f)
            it.newLineAtOffset(72f, 720f)
            it.showText("Transakcija ${t.transactionId}, ${t.date}: ${t.points} bodova")
            it.endText()
        }
        MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().also { document.save(it.outputStream()) })
    }
}
