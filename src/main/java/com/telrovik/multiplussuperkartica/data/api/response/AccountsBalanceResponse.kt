/*
 * Balance reply. The value is null when the JSON omits it, because Gson leaves absent keys null.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class AccountsBalanceResponse(
    val balance: Double?
)
