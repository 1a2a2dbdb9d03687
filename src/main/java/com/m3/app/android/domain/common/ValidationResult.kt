/*
 * The outcome of a validation: success, or a blank, length or format error.
 */
package com.m3.app.android.domain.common

enum class ValidationResult {
    OK, ErrorBlank, ErrorLength, ErrorFormat
}
