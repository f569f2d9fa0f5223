/*
 * Body holding the three profile fields that an update sends together.
 */
package com.telrovik.multiplussuperkartica.data.api.request

data class UpdateProfileRequest(
    val firstName: String,
    val lastName: String,
    val email: String
)
