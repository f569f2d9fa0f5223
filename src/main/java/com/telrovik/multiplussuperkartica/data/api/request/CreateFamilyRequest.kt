/*
 * Request body that Gson writes as a JSON object holding the single card number.
 */
package com.telrovik.multiplussuperkartica.data.api.request

data class CreateFamilyRequest(
    val cardNumber: String
)
