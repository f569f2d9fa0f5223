/*
 * Registration body with card number, password, email and answer list, all non-null.
 */
package com.telrovik.multiplussuperkartica.data.api.request

data class RegisterRequest(
    val cardNumber: String,
    val password: String,
    val email: String,
    val answers: List<String>
)
