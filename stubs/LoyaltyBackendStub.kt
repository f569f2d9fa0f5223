/*
 * Stand-in for the loyalty program's backend (the LoyaltyInterface server), which can't be had here.
 * An okhttp3 mockwebserver Dispatcher that answers the calls of the app's Retrofit interfaces at their
 * verbs and paths, keeping members, tokens and analytics logs in memory. Used by the tests.
 */
package com.telrovik.multiplussuperkartica.stubs

import com.google.gson.Gson
import com.telrovik.multiplussuperkartica.data.api.request.LoyaltyAnalyticsRequest
import com.telrovik.multiplussuperkartica.data.api.request.RegisterRequest
import com.telrovik.multiplussuperkartica.data.api.request.UpdateProfileRequest
import com.telrovik.multiplussuperkartica.data.api.response.AnswersResponse
import com.telrovik.multiplussuperkartica.data.api.response.ConfigResponse
import com.telrovik.multiplussuperkartica.data.api.response.EmptyResponse
import com.telrovik.multiplussuperkartica.data.api.response.LoginResponse
import com.telrovik.multiplussuperkartica.data.api.response.OtpResponse
import com.telrovik.multiplussuperkartica.data.api.response.ProfileResponse
import com.telrovik.multiplussuperkartica.data.api.response.QuestionnaireResponse
import com.telrovik.multiplussuperkartica.domain.models.ChangePasswordRequest
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID
import kotlin.random.Random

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

    private fun status(code: Int) = MockResponse().setResponseCode(code)
    private fun json(body: Any) = MockResponse().setBody(gson.toJson(body))
    private fun <T> read(body: String, type: Class<T>) = gson.fromJson(body, type)
    private fun login(member: Member) = json(LoginResponse(UUID.randomUUID().toString().also { tokens[it] = member.id }, member.id))

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val call = request.method + " " + url.encodedPath.removePrefix("/LoyaltyInterface/")
        val body = request.body.readUtf8()
        var args = emptyList<String>()
        fun on(pattern: String) = Regex(pattern).matchEntire(call)?.also { args = it.groupValues.drop(1) } != null
        //a profile call's token must belong to the member in its path
        fun member() = members[args[0].toInt()]?.takeIf { tokens[request.getHeader("token")] == it.id }

        return when {
            on("POST MemberServices/members") -> read(body, RegisterRequest::class.java).let { r ->
                if (members.values.any { it.cardNumber == r.cardNumber }) status(409)
                else login(Member(members.size + 1, r.cardNumber, r.password, r.email, r.answers).also { members[it.id] = it })
            }
            on("POST MemberServices/login") -> members.values
                .find { it.cardNumber == request.getHeader("username") && it.password == request.getHeader("password") }
                .let { if (it == null) status(401) else if (it.suspended) status(403) else login(it) }
            on("POST MemberServices/logOut") -> status(if (tokens.remove(request.getHeader("Authorization")) != null) 200 else 401)
            on("GET QuestionnaireServices/questionnaires/(\\d+)") ->
                questionnaires[args[0].toInt()]?.let { json(QuestionnaireResponse(args[0].toInt(), it)) } ?: status(404)
            on("GET MemberServices/members/(\\d+)/basic") ->
                member()?.run { json(ProfileResponse(id, cardNumber, firstName, lastName, email)) } ?: status(401)
            on("PUT MemberServices/members/(\\d+)") -> member()?.let { m ->
                read(body, UpdateProfileRequest::class.java).run { m.firstName = firstName; m.lastName = lastName; m.email = email }
                json(EmptyResponse())
            } ?: status(401)
            on("PUT MemberServices/members/(\\d+)/password") -> member()?.let { m ->
                val change = read(body, ChangePasswordRequest::class.java)
                if (change.oldPassword != m.password) status(400) else login(m.apply { password = change.newPassword })
            } ?: status(401)
            on("GET MemberServices/members/(\\d+)/answers") -> member()?.let { json(AnswersResponse(it.answers)) } ?: status(401)
            on("GET MemberServices/member/otp/(online|offline)") ->
                if (request.getHeader("token") in tokens) json(OtpResponse("%06d".format(Random.nextInt(1_000_000)))) else status(401)
            on("GET ConfigServices/config") -> json(ConfigResponse(false))
            on("POST MemberServices/members/suspend") -> members[("$url?$body").toHttpUrl().queryParameter("memberId")!!.toInt()]
                ?.let { it.suspended = true; status(200) } ?: status(404)
            on("POST LoyaltyAnalyticsServices/log") -> read(body, LoyaltyAnalyticsRequest::class.java)
                .let { if (it.event.isBlank()) status(400) else status(200).also { _ -> logs.add(it) } }
            else -> status(404)
        }
    }
}
