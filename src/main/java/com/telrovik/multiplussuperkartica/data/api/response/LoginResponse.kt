/*
 * Login reply with a session token and a member id, each null when the JSON omits it.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class LoginResponse(
    val token: String?,
    val memberId: Int?
)
