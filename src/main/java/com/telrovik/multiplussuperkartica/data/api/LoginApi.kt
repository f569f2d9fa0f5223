/*
 * Declares the Retrofit endpoints for signing in, registering, fetching questionnaires and logging
 * out. Each call returns a Retrofit Response, so the caller checks the status and error body
 * itself rather than catching HTTP exceptions. Every call sends a loyaltyId header, which is 2
 * when a Kotlin caller leaves it out.
 */
package com.telrovik.multiplussuperkartica.data.api

import com.telrovik.multiplussuperkartica.data.api.request.RegisterRequest
import com.telrovik.multiplussuperkartica.data.api.response.LoginResponse
import com.telrovik.multiplussuperkartica.data.api.response.QuestionnaireResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginApi {

    @FormUrlEncoded
    @POST("LoyaltyInterface/MemberServices/login")
    suspend fun getToken(
        @Header("username") cardNumber: String,
        @Header("password") password: String,
        @Header("Authorization") credentials: String,
        @Header("loyaltyId") loyaltyId: Int = 2,
        @Field("rememberMe") rememberMe: Boolean = true
    ): Response<LoginResponse>

    @POST("LoyaltyInterface/MemberServices/members")
    suspend fun registerUser(
        @Body body: RegisterRequest,
        @Header("Authorization") authorization: String,
        @Header("loyaltyId") id: Int = 2
    ): Response<LoginResponse>

    @GET("LoyaltyInterface/QuestionnaireServices/questionnaires/{questionnaireId}")
    suspend fun getQuestionnaire(
        @Path("questionnaireId") questionnaireId: Int,
        @Header("Authorization") authorization: String,
        @Header("loyaltyId") id: Int = 2
    ): Response<QuestionnaireResponse>

    /**
     * This overload has no path parameter and always requests questionnaire 111, while the
     * overload above puts the caller's id into the path.
     */
    @GET("LoyaltyInterface/QuestionnaireServices/questionnaires/111")
    suspend fun getQuestionnaire(
        @Header("Authorization") authorization: String,
        @Header("loyaltyId") id: Int = 2
    ): Response<QuestionnaireResponse>

    @POST("LoyaltyInterface/MemberServices/logOut")
    suspend fun logout(
        @Header("Authorization") authorization: String,
        @Header("loyaltyId") id: Int = 2
    ): Response<Unit>
}
