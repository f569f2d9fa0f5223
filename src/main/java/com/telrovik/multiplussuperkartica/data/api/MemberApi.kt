/*
 * Declares the family-account endpoints: reading accounts and pending requests, becoming main
 * member, creating, confirming and rejecting requests, and removing requests and members. Each
 * call returns a Response, so failures arrive as status codes rather than as exceptions. None of
 * these declarations sends an Authorization or token header, only loyaltyId.
 */
package com.telrovik.multiplussuperkartica.data.api

import com.telrovik.multiplussuperkartica.data.api.request.CreateFamilyRequest
import com.telrovik.multiplussuperkartica.data.api.response.EmptyResponse
import com.telrovik.multiplussuperkartica.data.api.response.MemberResponse
import com.telrovik.multiplussuperkartica.data.api.response.RequestsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MemberApi {

    /**
     * This path is shared with createRequest and deleteMember. Only the HTTP verb, and for
     * deleteMember the trailing memberId, tells the three apart.
     */
    @GET("LoyaltyInterface/AccountServices/accounts")
    suspend fun getMemberInformation(
        @Header("loyaltyId") id: Int = 2
    ): Response<MemberResponse>

    @GET("LoyaltyInterface/MemberServices/members/{memberId}/request")
    suspend fun getMemberRequests(
        @Path("memberId") memberId: Int,
        @Header("loyaltyId") id: Int = 2
    ): Response<RequestsResponse>

    @PUT("LoyaltyInterface/MemberServices/members/{memberId}/mainMember")
    suspend fun createMainFamilyMemberRequest(
        @Path("memberId") memberId: Int,
        @Header("loyaltyId") id: Int = 2
    ): Response<EmptyResponse>

    @POST("LoyaltyInterface/AccountServices/accounts")
    suspend fun createRequest(
        @Body body: CreateFamilyRequest,
        @Header("loyaltyId") id: Int = 2
    ): Response<EmptyResponse>

    /**
     * Sends PUT, not DELETE, on the same requests/{requestId} path that confirmRequest sends POST
     * to, so the verb alone decides which action the server receives.
     */
    @PUT("LoyaltyInterface/RequestServices/requests/{requestId}")
    suspend fun deleteRequest(
        @Path("requestId") requestId: Int,
        @Header("loyaltyId") id: Int = 2
    ): Response<EmptyResponse>

    @POST("LoyaltyInterface/RequestServices/requests/{requestId}")
    suspend fun confirmRequest(
        @Path("requestId") requestId: Int,
        @Header("loyaltyId") id: Int = 2
    ): Response<EmptyResponse>

    @POST("LoyaltyInterface/RequestServices/requests/{requestId}/reject")
    suspend fun rejectRequest(
        @Path("requestId") requestId: Int,
        @Header("loyaltyId") id: Int = 2
    ): Response<EmptyResponse>

    @DELETE("LoyaltyInterface/AccountServices/accounts/{memberId}")
    suspend fun deleteMember(
        @Path("memberId") memberId: Int,
        @Header("loyaltyId") id: Int = 2
    ): Response<EmptyResponse>
}
