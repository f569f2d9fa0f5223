/*
 * Formats point and money values with German separators, a dot for thousands and a comma for
 * decimals, from either String or Double input. Points round to whole numbers and money to two
 * decimals.
 */
package com.telrovik.multiplussuperkartica.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun String?.formatPoints(): String {
    if (this != null && this != "") {
        val number: Double = this.toDouble()
        if (number == 0.0) return "0"
        // For example, "1234567.6" becomes 1.234.568, because DecimalFormat rounds half-even.
        val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.GERMANY))
        return formatter.format(number)
    }
    // Null or "" gives an empty string, while the Double version and both money functions return
    // zero text instead.
    return ""
}

fun Double?.formatPoints(): String {
    if (this != null && this != 0.0) {
        val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.GERMANY))
        return formatter.format(this)
    }
    return "0"
}


fun String?.formatMoney(): String {
    if (this != null && this != "") {
        val number: Double = this.toDouble()
        if (number == 0.0) return "0,00"
        // For example, 1234.5 becomes 1.234,50, and the 0 before the point turns 0.5 into 0,50.
        val formatter = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.GERMANY))
        return formatter.format(number)
    }
    return "0,00"
}

fun Double?.formatMoney(): String {
    if (this != null && this != 0.0) {
        val formatter = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.GERMANY))
        return formatter.format(this)
    }
    return "0,00"
}
