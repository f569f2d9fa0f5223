/*
 * Posts an analytics log entry. Because sendLog is suspend and returns nothing, Retrofit discards
 * the body and throws HttpException on a non-2xx status.
 */
package com.telrovik.multiplussuperkartica.data.api

import com.telrovik.multiplussuperkartica.data.api.request.LoyaltyAnalyticsRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LoyaltyAnalyticsApi {

    @POST("LoyaltyInterface/LoyaltyAnalyticsServices/log")
    suspend fun sendLog(
        @Header("loyaltyId") loyaltyId: Int = 2,
        @Body loyaltyAnalyticsRequest: LoyaltyAnalyticsRequest
    )
}
