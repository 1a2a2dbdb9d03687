/*
 * Builds the entries of the discover top list, each with a key naming one entry and a type naming
 * its kind. Header, TopCustomizeArea and Empty use constant strings. MiddleCustomizeAreaItem and
 * ContentItem build both strings from the value they are given and keep only those strings.
 */
package com.m3.app.android.feature.discover.top

import discovercontent.DiscoverCampaignContent
import discovercontent.DiscoverCaseContent
import app.discover.content.DiscoverClinicalNewsContent
import discovercontent.DiscoverColumnContent
import app.discover.content.DiscoverCommunityContent
import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverContent
import app.discover.content.DiscoverIxnenixContent
import app.discover.content.DiscoverEnqueteContent
import discovercontent.DiscoverEventContent
import app.discover.content.DiscoverIryoIshinContent
import app.discover.content.DiscoverJournalContent
import app.discover.content.DiscoverKenshuuSaizensenContent
import app.discover.content.DiscoverLifestyleContent
import app.discover.content.DiscoverLocalNewsContent
import app.discover.content.DiscoverLoungeContent
import discovercontent.DiscoverPickupContent
import app.discover.content.DiscoverQuizContent
import discovercontent.DiscoverRankingContent
import discovercontent.DiscoverSeminarContent
import app.discover.content.DiscoverTriviaContent
import discovercontent.DiscoverTvContent
import app.discover.content.DiscoverTelvanorContent

internal sealed interface DiscoverTopItem {

    /**
     * Identity of one entry. For the fixed objects it equals type; for the two classes it is type
     * plus a suffix taken from the wrapped value.
     */
    val key: String
    /**
     * Kind of entry without any per-item id, so every ContentItem of one content class shares a
     * single type.
     */
    val type: String

    data object Header : DiscoverTopItem {
        override val key: String = "Header"
        override val type: String = "Header"
    }

    data object TopCustomizeArea : DiscoverTopItem {
        override val key: String = "TopCustomizeArea"
        override val type: String = "TopCustomizeArea"
    }

    /**
     * customizeArea is a plain constructor parameter, not a property, so only its key survives. An
     * area key "A" gives the key "MiddleCustomizeArea:A", while type stays "MiddleCustomizeArea".
     */
    class MiddleCustomizeAreaItem(
        customizeArea: DiscoverTopState.CustomizeArea
    ) : DiscoverTopItem {
        override val key: String = "MiddleCustomizeArea:" + customizeArea.key
        override val type: String = "MiddleCustomizeArea"
    }

    class ContentItem(
        content: DiscoverContent
    ) : DiscoverTopItem {
        /**
         * The when is used as an expression with no else branch, so it must cover every
         * DiscoverContent subtype, and a new subtype needs a branch here. Most branches use id,
         * but community and conference use topicId, and TV, clinical news and local news use
         * articleId. toString lets any id type join the string; a journal id 42 gives the suffix
         * "42".
         */
        override val key: String = when (content) {
            is DiscoverJournalContent -> content.id
            is DiscoverTvContent -> content.articleId
            is DiscoverTriviaContent -> content.id
            is DiscoverQuizContent -> content.id
            is DiscoverEnqueteContent -> content.id
            is DiscoverCommunityContent -> content.topicId
            is DiscoverIryoIshinContent -> content.id
            is DiscoverTelvanorContent -> content.id
            is DiscoverKenshuuSaizensenContent -> content.id
            is DiscoverIxnenixContent -> content.id
            is DiscoverClinicalNewsContent -> content.articleId
            is DiscoverConferenceContent -> content.topicId
            is DiscoverLifestyleContent -> content.id
            is DiscoverLoungeContent -> content.id
            is DiscoverLocalNewsContent -> content.articleId
            is DiscoverSeminarContent -> content.id
            is DiscoverColumnContent -> content.id
            is DiscoverCaseContent -> content.id
            is DiscoverRankingContent -> content.id
            is DiscoverCampaignContent -> content.id
            is DiscoverPickupContent -> content.id
            is DiscoverEventContent -> content.id
        }.let { subKey ->
            "Content:" + content.javaClass.kotlin.h() + ":" + subKey.toString()
        }
        /**
         * Equals key without the trailing ":" and id, so entries of one content class share it.
         */
        override val type: String = "Content:" + content.javaClass.kotlin.h()
    }

    /**
     * Shown when there is nothing else to list; like Header, its key and type are the same
     * constant.
     */
    data object Empty : DiscoverTopItem {
        override val key: String = "Empty"
        override val type: String = "Empty"
    }
}
