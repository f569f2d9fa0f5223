/*
 * One page of transactions with its page number and total page count. Each transaction carries
 * ids, a date string, points, a discount and an archive document id, all null when missing.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class TransactionsResponse(
    val transactions: List<Transaction>?,
    val pageNumber: Int?,
    val totalPages: Int?
) {
    data class Transaction(
        val transactionId: Long?,
        val partnerId: Long?,
        val date: String?,
        val points: Double?,
        val discount: Double?,
        val archiveDocumentId: String?
    )
}
