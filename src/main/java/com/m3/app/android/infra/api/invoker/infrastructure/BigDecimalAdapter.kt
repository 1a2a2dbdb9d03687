/*
 * Converts BigDecimal values to and from JSON string text.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

import java.math.BigDecimal

class BigDecimalAdapter {
    fun fromJson(value: String): BigDecimal {
        return BigDecimal(value)
    }
    fun toJson(value: BigDecimal): String {
        // Plain notation avoids exponents: 1E+3 becomes "1000".
        return value.toPlainString()
    }
}
