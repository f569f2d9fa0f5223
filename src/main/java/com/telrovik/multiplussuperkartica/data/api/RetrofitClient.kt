/*
 * Builds Retrofit proxies for the backend's API interfaces, with Gson converting request and
 * response bodies. Each property is a getter that calls create() again, so every read makes a new
 * Retrofit instance and proxy and nothing is cached.
 */
package com.telrovik.multiplussuperkartica.data.api

import com.telrovik.multiplussuperkartica.util.AppConstant
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

//creates the backend's interfaces on AppConstant.API_BASE as it is set at that moment
object RetrofitClient {

    /**
     * Retrofit's baseUrl throws IllegalArgumentException when the URL cannot be parsed or its path
     * does not end in a slash, so API_BASE must end with '/'.
     */
    private inline fun <reified T> create(): T = Retrofit.Builder()
        .baseUrl(AppConstant.API_BASE)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(T::class.java)

    val loginApi: LoginApi get() = create()
    val myProfileApi: MyProfileApi get() = create()
    val loyaltyAnalyticsApi: LoyaltyAnalyticsApi get() = create()
    val memberApi: MemberApi get() = create()
    val progressiveRewardsApi: ProgressiveRewardsApi get() = create()
}
