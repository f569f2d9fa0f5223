/*
 * Savings reply holding one nullable amount.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class SavingsResponse(
    val savings: Double?
)
