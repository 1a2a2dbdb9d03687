/*
 * Converts Dorranex identifiers into the shared module's types. A category id is matched by its
 * raw value against the known categories, and plain strings are wrapped directly as body ids or
 * message ids.
 */
package app.dorranex.convert

import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import shared.MessageBodyId
import shared.MessageCategoryId
import shared.MessageId

/**
 * The branches test the raw value against each known category's value from top to bottom, and the
 * first match wins. A value equal to NOTIFY.value yields NOTIFY, and any unmatched value becomes
 * UNKNOWN holding that same value, so no input throws.
 */
public fun DorranexCategoryId.toCategory(): MessageCategoryId = when (value) {
    MessageCategoryId.HELPIP.value -> MessageCategoryId.HELPIP
    MessageCategoryId.SCHEDULE.value -> MessageCategoryId.SCHEDULE
    MessageCategoryId.NOTIFY.value -> MessageCategoryId.NOTIFY
    MessageCategoryId.QUESTIONNAIRE.value -> MessageCategoryId.QUESTIONNAIRE
    MessageCategoryId.VERIFICATION.value -> MessageCategoryId.VERIFICATION
    MessageCategoryId.EXAMINE_RESULTS.value -> MessageCategoryId.EXAMINE_RESULTS
    MessageCategoryId.MEDICINE_INFORMATION.value -> MessageCategoryId.MEDICINE_INFORMATION
    MessageCategoryId.LAB_RESULTS.value -> MessageCategoryId.LAB_RESULTS
    MessageCategoryId.MEDICINE_INT_INFO_IMPORTANT_CHANGES.value -> MessageCategoryId.MEDICINE_INT_INFO_IMPORTANT_CHANGES
    MessageCategoryId.OTHERS.value -> MessageCategoryId.OTHERS
    MessageCategoryId.OTHERS_CONFIRM.value -> MessageCategoryId.OTHERS_CONFIRM
    MessageCategoryId.EXTRA.value -> MessageCategoryId.EXTRA
    else -> MessageCategoryId.UNKNOWN(value)
}

/**
 * Wraps the receiver unchanged as a MessageBodyId, with no validation.
 */
public fun String.toSharedSubject(): MessageBodyId = MessageBodyId(this)

/**
 * Wraps the receiver unchanged as a MessageId, with no validation.
 */
public fun String.toSharedName(): MessageId = MessageId(this)
