/*
 * Body for a password change, holding the old password to check and the new one.
 */
package com.telrovik.multiplussuperkartica.domain.models

data class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String
)
