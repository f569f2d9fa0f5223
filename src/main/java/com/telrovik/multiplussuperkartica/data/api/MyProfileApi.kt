/*
 * Declares the profile endpoints: one-time codes, the basic profile, questionnaire answers,
 * password and profile updates, a config check and account suspension. Most calls send both an
 * Authorization header and a separate token header, while isTestingModeAllowed and suspendAccount
 * send only loyaltyId. Several signatures place the defaulted loyaltyId before required
 * parameters, so Kotlin callers must name the later arguments to keep that default.
 */
package com.telrovik.multiplussuperkartica.data.api

import com.telrovik.multiplussuperkartica.data.api.request.UpdateProfileRequest
import com.telrovik.multiplussuperkartica.data.api.response.AnswersResponse
import com.telrovik.multiplussuperkartica.data.api.response.ConfigResponse
import com.telrovik.multiplussuperkartica.data.api.response.EmptyResponse
import com.telrovik.multiplussuperkartica.data.api.response.LoginResponse
import com.telrovik.multiplussuperkartica.data.api.response.OtpResponse
import com.telrovik.multiplussuperkartica.data.api.response.ProfileResponse
import com.telrovik.multiplussuperkartica.domain.models.ChangePasswordRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MyProfileApi {

    /**
     * getOtp and getOtpOffline take the same headers and differ only in the last path segment,
     * online or offline.
     */
    @GET("LoyaltyInterface/MemberServices/member/otp/online")
    suspend fun getOtp(
        @Header("Authorization") authorization: String,
        @Header("token") token: String,
        @Header("loyaltyId") id: Int = 2
    ): Response<OtpResponse>


    @GET("LoyaltyInterface/MemberServices/member/otp/offline")
    suspend fun getOtpOffline(
        @Header("Authorization") authorization: String,
        @Header("token") token: String,
        @Header("loyaltyId") id: Int = 2
    ): Response<OtpResponse>

    @GET("LoyaltyInterface/MemberServices/members/{memberId}/basic")
    suspend fun getProfile(
        @Header("Authorization") authorization: String,
        @Header("token") token: String,
        @Header("loyaltyId") id: Int = 2,
        @Path("memberId") memberId: Int
    ): Response<ProfileResponse>

    /**
     * loyaltyId sits between Authorization and token, so a positional call must supply it, while
     * named arguments let it fall back to 2. The ChangePasswordRequest body is serialized by the
     * converter registered on the Retrofit instance.
     */
    @PUT("LoyaltyInterface/MemberServices/members/{memberId}/password")
    suspend fun changePassword(
        @Header("Authorization") credentials: String,
        @Header("loyaltyId") loyaltyId: Int = 2,
        @Header("token") token: String,
        @Path("memberId") memberId: Int,
        @Body changePasswordRequest: ChangePasswordRequest
    ): Response<LoginResponse>

    @GET("LoyaltyInterface/MemberServices/members/{memberId}/answers")
    suspend fun getAnswers(
        @Header("Authorization") authorization: String,
        @Header("token") token: String,
        @Header("loyaltyId") id: Int = 2,
        @Path("memberId") memberId: Int
    ): Response<AnswersResponse>

    @PUT("LoyaltyInterface/MemberServices/members/{memberId}")
    suspend fun updateProfile(
        @Header("Authorization") credentials: String,
        @Header("loyaltyId") loyaltyId: Int = 2,
        @Header("token") token: String,
        @Path("memberId") memberId: Int,
        @Body updateProfileRequest: UpdateProfileRequest
    ): Response<EmptyResponse>

    /**
     * Reads a ConfigResponse from the config endpoint and sends no credentials, only loyaltyId.
     */
    @GET("LoyaltyInterface/ConfigServices/config")
    suspend fun isTestingModeAllowed(
        @Header("loyaltyId") id: Int = 2
    ): Response<ConfigResponse>

    /**
     * Form-encoded, so memberId and reason go in the body as memberId=…&reason=…, with reason
     * URL-encoded by Retrofit. Response<Unit> discards any response body.
     */
    @FormUrlEncoded
    @POST("LoyaltyInterface/MemberServices/members/suspend")
    suspend fun suspendAccount(
        @Header("loyaltyId") loyaltyId: Int = 2,
        @Field("memberId") memberId: Int,
        @Field("reason") reason: String
    ): Response<Unit>
}
