/*
 * Turns one upstream flow into a Flow of T, choosing per instance how each upstream value becomes
 * a downstream value. Each call to collect starts one collection of upstream and passes its values
 * through a single collector chosen by caseIndex, which is fixed when the object is built. Case 0
 * maps its values inline, and the other cases hand the work to collector classes from several
 * screens.
 */
package com.m3.app.android.feature.conference.postreply

import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsInlinedMap11Collector
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsInlinedMap1Collector
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsInlinedMap3Collector
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsInlinedMap5Collector
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsInlinedMap7Collector
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsInlinedMap9Collector
import com.m3.app.android.feature.conference.report.ReportComplaintActivitySetupViewsInlinedMap1Collector
import com.m3.app.android.feature.conference.report.ReportComplaintActivitySetupViewsInlinedMap3Collector
import com.m3.app.android.feature.conference.search.SearchActivitySetupViewsInlinedMap2Collector
import com.m3.app.android.feature.conference.search.SearchActivitySetupViewsInlinedMap4Collector
import com.m3.app.android.feature.conference.top.ConferenceTopFragmentSetupViewsInlinedMap1Collector
import com.m3.app.android.feature.conference.top.ConferenceTopFragmentSetupViewsInlinedMap3Collector
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragmentSetupViewInlinedMap2Collector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.n_2

class PharmacistCommunityTopListItem<T>(
    val upstream: n_2<*>,
    val caseIndex: Int
) : Flow<T> {

    // caseIndex picks which mapping collector wraps the downstream collector.
    override suspend fun collect(collector: FlowCollector<T>) {
        // Values 1 to 13 each select one named collector. Any other value, including a negative
        // number or one above 13, falls to the else branch, so an index out of that range never
        // throws here.
        when (caseIndex) {
            // Case 0 wraps the downstream collector in an anonymous collector instead of a named
            // class, so its whole mapping is visible in this file.
            0 -> upstream.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Each value must be a PostReplyViewModel.UiState, or the cast throws
                    // ClassCastException during collection. The cast to T is unchecked because T
                    // is erased, so a wrong T fails only where the downstream uses the value.
                    collector.emit((value as PostReplyViewModel.UiState).isSubmitButtonEnabled as T)
                }
            })

            // Each named collector gets the downstream collector and is passed to
            // upstream.collect, so this collect returns only when upstream.collect returns.
            1 -> upstream.collect(PostReplyActivitySetupViewsInlinedMapNotNull1Collector<Any?>(collector))
            2 -> upstream.collect(PostTopicActivitySetupViewsInlinedMap11Collector<Any?>(collector))
            3 -> upstream.collect(PostTopicActivitySetupViewsInlinedMap1Collector<Any?>(collector))
            4 -> upstream.collect(PostTopicActivitySetupViewsInlinedMap3Collector<Any?>(collector))
            5 -> upstream.collect(PostTopicActivitySetupViewsInlinedMap5Collector<Any?>(collector))
            6 -> upstream.collect(PostTopicActivitySetupViewsInlinedMap7Collector<Any?>(collector))
            7 -> upstream.collect(PostTopicActivitySetupViewsInlinedMap9Collector<Any?>(collector))
            8 -> upstream.collect(ReportComplaintActivitySetupViewsInlinedMap1Collector<Any?>(collector))
            9 -> upstream.collect(ReportComplaintActivitySetupViewsInlinedMap3Collector<Any?>(collector))
            10 -> upstream.collect(SearchActivitySetupViewsInlinedMap2Collector<Any?>(collector))
            11 -> upstream.collect(SearchActivitySetupViewsInlinedMap4Collector<Any?>(collector))
            12 -> upstream.collect(ConferenceTopFragmentSetupViewsInlinedMap1Collector<Any?>(collector))
            13 -> upstream.collect(ConferenceTopFragmentSetupViewsInlinedMap3Collector<Any?>(collector))
            else -> upstream.collect(IxnenixTopFragmentSetupViewInlinedMap2Collector<Any?>(collector))
        }
    }
}
