/*
 * List of requests, each with a request id, a member id and a status string, all nullable.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class RequestsResponse(
    val requests: List<Request>?
) {
    data class Request(
        val requestId: Int?,
        val memberId: Int?,
        val status: String?
    )
}
