/*
 * Gathers app-wide settings in one object: the API base and offer addresses, a fallback error
 * code, support contacts, display and backend date patterns, and the card-number check. Most are
 * var, so any code can change them at runtime.
 */
package com.telrovik.multiplussuperkartica.util

object AppConstant {

    var API_BASE = "https://api.cardprogram.example:9443/"

    var PERSONALL_OFFER_URL = "https://www.cardprogram.example/korpa-2024"

    // region Arbitrary constants used in the app
    //default error code
    var DEFAULT_EXCEPTION_CODE = 9999

    var supportEmail = "info@cardprogram.example"
    var supportPhone = "0 800 000 000"

    // custom date format for use in the app
    var DEFAULT_DATE_FORMAT = "dd.MM.yyyy."
    var DEFAULT_BACKEND_DATE_FORMAT = "dd.MM.yyyy"
    var DEFAULT_BACKEND_DATETIME_FORMAT = "dd.MM.yyyy HH:mm:ss"

    /**
     * Matches exactly sixteen digits, so any space or dash fails.
     */
    val CARD_NUMBER_REGEX = "^\\d{16}\$".toRegex()
    val CARD_MAX_CHAR_SIZE = 16

    // endregion Arbitrary constants used in the app
}
