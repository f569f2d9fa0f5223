/*
 * Event and screen pair that the analytics call sends as one JSON object.
 */
package com.telrovik.multiplussuperkartica.data.api.request

data class LoyaltyAnalyticsRequest(
    val event: String,
    val screen: String
)
