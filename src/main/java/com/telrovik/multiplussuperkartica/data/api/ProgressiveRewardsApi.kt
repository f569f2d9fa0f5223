/*
 * Declares read endpoints for challenge and account balances, circle challenges, paged
 * transactions and savings, plus a PDF download. Every call except getTransactions returns a
 * Response for the caller to check. getTransactions returns the parsed body directly, so a non-2xx
 * status is thrown as an HttpException from the suspend call.
 */
package com.telrovik.multiplussuperkartica.data.api

import com.telrovik.multiplussuperkartica.data.api.response.AccountsBalanceResponse
import com.telrovik.multiplussuperkartica.data.api.response.BalanceResponse
import com.telrovik.multiplussuperkartica.data.api.response.CircleChallengesResponse
import com.telrovik.multiplussuperkartica.data.api.response.SavingsResponse
import com.telrovik.multiplussuperkartica.data.api.response.TransactionsResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ProgressiveRewardsApi {

    @GET("LoyaltyInterface/ChallengeServices/challenges/balance")
    suspend fun getBalance(
        @Query("id") id: Int,
        @Header("loyaltyId") loyaltyId: Int = 2
    ): Response<BalanceResponse>

    @GET("LoyaltyInterface/AccountServices/accounts/balance")
    suspend fun getAccountsBalance(
        @Header("loyaltyId") loyaltyId: Int = 2
    ): Response<AccountsBalanceResponse>

    @GET("LoyaltyInterface/ChallengeServices/circleChallenges")
    suspend fun getCircleChallenges(
        @Header("loyaltyId") loyaltyId: Int = 2
    ): Response<CircleChallengesResponse>

    /**
     * Retrofit leaves null query values out of the URL, so getTransactions(showPageNumber = 2)
     * requests transactions?showPageNumber=2&showItemsOnPage=15. The date strings are sent exactly
     * as given, with no formatting here.
     */
    @GET("LoyaltyInterface/TransactionServices/transactions")
    suspend fun getTransactions(
        @Query("transactionId") transactionId: Long? = null,
        @Query("showPageNumber") showPageNumber: Int = 1,
        @Query("transactionDateFrom") transactionDateFrom: String? = null,
        @Query("transactionDateTo") transactionDateTo: String? = null,
        @Query("partnerId") partnerId: Int? = null,
        @Query("showItemsOnPage") showItemsOnPage: Int = 15,
        @Header("loyaltyId") loyaltyId: Int = 2,
        @Header("showPaymentModule") showPaymentModule: Boolean = true
    ): TransactionsResponse

    @GET("LoyaltyInterface/AccountServices/accounts/analytics")
    suspend fun getSavings(
        @Header("loyaltyId") loyaltyId: Int = 2
    ): Response<SavingsResponse>

    @Streaming
    @GET("LoyaltyInterface/TransactionServices/partner/{partnerId}/archiveDocument/{archiveDocumentId}/pdf")
    suspend fun downloadPdf(
        @Path("partnerId") partnerId: Long,
        @Path("archiveDocumentId") archiveDocumentId: String,
        @Header("loyaltyId") loyaltyId: Int = 2,
        @Header("Accept") accept: String = "application/pdf"
    ): Response<ResponseBody>
}
