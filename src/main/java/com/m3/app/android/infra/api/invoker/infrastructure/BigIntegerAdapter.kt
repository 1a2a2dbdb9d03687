/*
 * Converts BigInteger to and from decimal strings; fromJson throws NumberFormatException on
 * non-numeric input.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

import java.math.BigInteger

class BigIntegerAdapter {
    fun fromJson(value: String): BigInteger {
        return BigInteger(value)
    }
    fun toJson(value: BigInteger): String {
        return value.toString()
    }
}
