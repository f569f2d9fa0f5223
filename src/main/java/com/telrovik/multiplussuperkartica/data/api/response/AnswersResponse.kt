/*
 * Reply listing a member's answers. The list is null if the JSON lacks it.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class AnswersResponse(
    val answers: List<String>?
)
