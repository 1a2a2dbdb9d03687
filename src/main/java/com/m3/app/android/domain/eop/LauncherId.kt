/*
 * A launcher id is a plain string wrapped in a Serializable data class; the companion holds the
 * known ids and reads one from a link's launcher query parameter. Because LauncherId is a data
 * class, two ids are equal exactly when their strings are, so constants declared twice under
 * different names stand for the same launcher.
 */
package com.m3.app.android.domain.eop

import android.net.Uri
import java.io.Serializable

/**
 * Where a screen was opened from. A deep link names it in its "launcher" query parameter; the
 * value is what the launch event reports ("from_<value>").
 */
data class LauncherId(val value: String) : Serializable {
    companion object {
        private const val QUERY_KEY = "launcher"

        /** No launcher: no launch event is sent. */
        val NONE = LauncherId("")

        /** A link that names no launcher. */
        val Unknown = LauncherId("unknown")

        val DEFAULT = LauncherId("default")

        val ACCOUNT = LauncherId("account")
        val BIC = LauncherId("bic")
        val BraviRo = LauncherId("bravi_ro")
        val BraviRoTop = LauncherId("bravi_ro_top")
        /**
         * Equal to CommunityPostTopic below, since both wrap community_post_topic.
         */
        val COMMUNITY_POST_TOPIC = LauncherId("community_post_topic")
        val COMMUNITY_REPLY_LIST = LauncherId("community_reply_list")
        val CommentNewActivity = LauncherId("comment_new_activity")
        val CommunityPostTopic = LauncherId("community_post_topic")
        val CommunitySearch = LauncherId("community_search")
        val CommunityTop = LauncherId("community_top")
        val conferenceSearch = LauncherId("conference_search")
        val conferenceTop = LauncherId("conference_top")
        val DorranexMessageDetailMrProfileImage = LauncherId("dorranex_message_detail_mr_profile_image")
        val EXTERNAL = LauncherId("external")
        val LIVE_URL = LauncherId("live_url")
        val MEDICAL_AI_NPP_QR = LauncherId("medical_ai_npp_qr")
        val MEDICAL_AI_TOP = LauncherId("medical_ai_top")
        val MEMBERS_MEDIA = LauncherId("members_media")
        val MEMBERS_MEDIA_DETAIL = LauncherId("members_media_detail")
        val MEMBERS_MEDIA_TOP = LauncherId("members_media_top")
        val MEMBERS_MEDIA_WRITER_PROFILE = LauncherId("members_media_writer_profile")
        val Mr = LauncherId("mr")
        val Mr7Sentence = LauncherId("mr7_sentence")
        val ONE_POINT_DETAIL = LauncherId("one_point_detail")
        val PHARMACIST_CAREER = LauncherId("pharmacist_career")
        val PHARMACIST_CAREER_TOP = LauncherId("pharmacist_career_top")
        val PHARMACIST_COLUMN = LauncherId("pharmacist_column")
        val PHARMACIST_COLUMN_DETAIL = LauncherId("pharmacist_column_detail")
        val PharmacistTop = LauncherId("pharmacist_top")
        val QUIZ = LauncherId("quiz")
        val content = LauncherId("content")
        val SELECT_TOP = LauncherId("select_top")
        val SPR = LauncherId("spr")
        /**
         * TOP and Top both wrap top, so they compare equal and either matches a link with
         * launcher=top.
         */
        val TOP = LauncherId("top")
        val TOP_TAB = LauncherId("top_tab")
        val Top = LauncherId("top")
        val TopPageV = LauncherId("top_page_v")
        val Top_MitaRo = LauncherId("top_mita_ro")
        val Usual = LauncherId("usual")

        /** The launcher a link names, or null when it names none. */
        fun fromUri(uri: Uri): LauncherId? =
            uri.getQueryParameter(QUERY_KEY)?.takeIf { it.isNotEmpty() }?.let(::LauncherId)

        fun parse(url: String): LauncherId? = fromUri(Uri.parse(url))

        /**
         * Fixes the Java serialization version instead of letting it be computed from the class
         * shape.
         */
        private const val serialVersionUID: Long = 1L
    }
}
