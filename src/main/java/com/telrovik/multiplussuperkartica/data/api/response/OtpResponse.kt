/*
 * Reply carrying a one-time code as a string, null if the JSON lacks it.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class OtpResponse(
    val otp: String?
)
