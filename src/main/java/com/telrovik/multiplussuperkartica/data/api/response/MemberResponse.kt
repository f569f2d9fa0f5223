/*
 * Family account reply holding the main member's id and the member id list, both nullable.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class MemberResponse(
    val mainMemberId: Int?,
    val memberIds: List<Int>?
)
