/*
 * Member profile as read from the backend. Every field is nullable because Gson fills only the
 * keys that are present.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class ProfileResponse(
    val memberId: Int?,
    val cardNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?
)
