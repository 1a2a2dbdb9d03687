package com.m3.app.android.feature.lounge.group

import app.lounge.LoungeTopic
import com.m3.app.android.domain.customizearea.CustomizeArea

/**
 * A row below the group header, as LoungeGroupViewModel builds them: a topic, or a customize area
 * placed among the topics.
 */
sealed interface LoungeGroupAction {
    data class TopicAction(val topic: LoungeTopic) : LoungeGroupAction

    /** The position is the row's key, the same on every rebuild of the state. */
    data class CustomizeAreaAction(
        val customizeArea: CustomizeArea,
        val position: String,
    ) : LoungeGroupAction
}
