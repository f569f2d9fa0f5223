/*
 * Pins the number formats. Points are rounded to whole numbers and grouped with dots; money keeps
 * two decimals after a comma. An empty or null string gives "" as points but "0,00" as money,
 * while a null Double gives "0" points.
 */
package com.telrovik.multiplussuperkartica.util

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberFormatterUtilTest {

    @Test
    fun formatPointsGroupsThousandsWithoutDecimals() {
        // 1234567.6 rounds up to 1234568 before grouping into 1.234.568.
        assertEquals("1.234.568", "1234567.6".formatPoints())
        assertEquals("0", "0".formatPoints())
        assertEquals("", "".formatPoints())
        assertEquals("", (null as String?).formatPoints())
        assertEquals("12.345", 12345.0.formatPoints())
        assertEquals("0", 0.0.formatPoints())
        assertEquals("0", (null as Double?).formatPoints())
    }

    @Test
    fun formatMoneyKeepsTwoDecimals() {
        assertEquals("1.234,50", "1234.5".formatMoney())
        assertEquals("0,00", "0".formatMoney())
        assertEquals("0,00", "".formatMoney())
        assertEquals("0,00", (null as String?).formatMoney())
        // 12345.678 rounds to 12345.68 and prints as 12.345,68.
        assertEquals("12.345,68", 12345.678.formatMoney())
        assertEquals("0,00", 0.0.formatMoney())
        assertEquals("0,00", (null as Double?).formatMoney())
    }
}
