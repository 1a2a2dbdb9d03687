/*
 * Turns one upstream flow into a flow whose values are reshaped by a collector picked from a fixed
 * table of integer cases. On every call to collect, the upstream is collected again, and the
 * caller's collector is wrapped in the chosen mapper, so each upstream emission passes through
 * that mapper before reaching downstream. Only case 0's mapping is written here: it reads the
 * loading-visible flag from a detail UI state. Every other case hands the downstream collector to
 * a collector class from one of several feature packages.
 */
package com.m3.app.android.feature.braviro.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * caseIndex is fixed when the object is built, so a given instance applies the same mapping on
 * every collection.
 */
class DetailFlowMapper(val upstream: Flow<Any?>, val caseIndex: Int) : Flow<Any?> {
    /**
     * No state is kept between calls, so two concurrent collectors each get their own upstream
     * collection and their own wrapper instance.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // caseIndex picks the mapping collector that wraps the downstream collector
        when (caseIndex) {
            // The inline wrapper's emit suspends until the downstream emit returns, so upstream
            // values reach downstream one at a time and in their original order.
            0 -> upstream.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // The cast throws if upstream emits anything other than a UiState, including
                    // null, and that exception leaves collect and reaches its caller.
                    collector.emit((value as BraviRoDetailFragmentViewModel.UiState).isLoadingVisible)
                }
            })
            // Here and in the cases below, the downstream collector goes into a constructor, and
            // the new object is what upstream.collect sees, so any conversion or filtering happens
            // inside that class.
            1 -> upstream.collect(BraviRoDetailFragmentMap3Collector(collector))
            2 -> upstream.collect(com.m3.app.android.feature.common.view.web.WebActivityMap1Collector(collector))
            3 -> upstream.collect(com.m3.app.android.feature.community.commentlist.CommentListActivityMap1Collector(collector))
            4 -> upstream.collect(com.m3.app.android.feature.community.commentlist.CommentListActivityMap3Collector(collector))
            5 -> upstream.collect(com.m3.app.android.feature.community.commentlist.CommentListActivityMap5Collector(collector))
            6 -> upstream.collect(com.m3.app.android.feature.community.commentlist.CommentListActivityMap7Collector(collector))
            7 -> upstream.collect(com.m3.app.android.feature.community.commentlist.CommentListActivityMap9Collector(collector))
            8 -> upstream.collect(com.m3.app.android.feature.community.mypage.MyPageActivityMap1Collector(collector))
            9 -> upstream.collect(com.m3.app.android.feature.community.mypage.MyPageActivityMap3Collector(collector))
            10 -> upstream.collect(com.m3.app.android.feature.community.mypage.MyPageActivityMap5Collector(collector))
            11 -> upstream.collect(com.m3.app.android.feature.community.postreply.ErrorMessageMapCollector(collector))
            12 -> upstream.collect(com.m3.app.android.feature.community.postreply.ThirdFlagMapCollector(collector))
            13 -> upstream.collect(com.m3.app.android.feature.community.postreply.PostReplyActivityMap6Collector(collector))
            14 -> upstream.collect(com.m3.app.android.feature.community.postreply.PostReplyActivityMapNotNull1Collector(collector))
            15 -> upstream.collect(com.m3.app.android.feature.community.postreply.PostReplyActivityMapNotNull3Collector(collector))
            16 -> upstream.collect(com.m3.app.android.feature.community.posttopic.PostTopicActivityMap2Collector(collector))
            17 -> upstream.collect(com.m3.app.android.feature.community.posttopic.PostTopicActivityMap4Collector(collector))
            18 -> upstream.collect(com.m3.app.android.feature.community.posttopic.PostTopicActivityMap6Collector(collector))
            19 -> upstream.collect(com.m3.app.android.feature.community.posttopic.PostTopicActivityMap8Collector(collector))
            20 -> upstream.collect(com.m3.app.android.feature.community.posttopic.PostTopicActivityMapNotNull1Collector(collector))
            21 -> upstream.collect(com.m3.app.android.feature.community.report.ReportInappropriatePostActivityMap1Collector(collector))
            22 -> upstream.collect(com.m3.app.android.feature.community.report.ReportInappropriatePostActivityMap3Collector(collector))
            23 -> upstream.collect(com.m3.app.android.feature.community.search.SearchActivityMap1Collector(collector))
            24 -> upstream.collect(com.m3.app.android.feature.community.search.SearchActivityMap3Collector(collector))
            25 -> upstream.collect(com.m3.app.android.feature.community.search.SearchActivityMap5Collector(collector))
            26 -> upstream.collect(com.m3.app.android.feature.community.top.CommunityTopFragmentMap2Collector(collector))
            27 -> upstream.collect(com.m3.app.android.feature.community.top.CommunityTopFragmentMap4Collector(collector))
            // Case 28 is the last explicit index; 29 and any other unmatched value, negatives
            // included, fall to the else branch.
            28 -> upstream.collect(com.m3.app.android.feature.conference.commentlist.ConferenceCommentListActivityMap2Collector(collector))
            else -> upstream.collect(com.m3.app.android.feature.conference.commentlist.ConferenceCommentListActivityMap4Collector(collector))
        }
    }
}
