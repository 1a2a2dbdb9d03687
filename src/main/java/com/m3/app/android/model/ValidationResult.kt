/*
 * Lists validation outcomes: success, or a blank, length or format failure.
 */
package com.m3.app.android.model

enum class ValidationResult {
    OK, ErrorBlank, ErrorLength, ErrorFormat
}
