/*
 * Questionnaire reply with its id and its questions as plain strings, both nullable.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class QuestionnaireResponse(
    val questionnaireId: Int?,
    val questions: List<String>?
)
