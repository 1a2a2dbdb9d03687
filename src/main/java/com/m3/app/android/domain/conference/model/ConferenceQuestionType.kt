package com.m3.app.android.domain.conference.model

/** Kind of a new question: a general one, an ER case, or one from a resident. */
enum class ConferenceQuestionType {
    General,
    Er,
    Resident,
}
