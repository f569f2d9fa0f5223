/*
 * Reply holding one balance value, nullable like every field Gson reads here.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class BalanceResponse(
    val balance: Double?
)
