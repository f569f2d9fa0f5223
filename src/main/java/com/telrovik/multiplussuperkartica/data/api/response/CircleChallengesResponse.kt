/*
 * List of challenges, each with an id, a name and points. Any of these fields is null when it is
 * absent from the JSON.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class CircleChallengesResponse(
    val challenges: List<Challenge>?
) {
    data class Challenge(
        val challengeId: Int?,
        val name: String?,
        val points: Double?
    )
}
