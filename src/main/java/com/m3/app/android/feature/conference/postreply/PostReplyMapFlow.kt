package com.m3.app.android.feature.conference.postreply

import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsMap10_2
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsMap12_2
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsMap2_2
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsMap4_2
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsMap6_2
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsMap8_2
import com.m3.app.android.feature.conference.posttopic.PostTopicActivitySetupViewsMapNotNull1_2
import com.m3.app.android.feature.conference.report.ReportComplaintActivitySetupViewsMap2_2
import com.m3.app.android.feature.conference.search.SearchActivitySetupViewsMap1_2
import com.m3.app.android.feature.conference.search.SearchActivitySetupViewsMap3_2
import com.m3.app.android.feature.conference.search.SearchActivitySetupViewsMap5_2
import com.m3.app.android.feature.conference.top.ConferenceTopFragmentSetupViewsMap2_2
import com.m3.app.android.feature.conference.top.ConferenceTopFragmentSetupViewsMap4_2
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragmentSetupViewMap1_2
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragmentSetupViewMap3_2
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragmentSetupViewLambda4Map1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.n_2

/**
 * Collects [flow] through the mapping collector selected by [mode].
 *
 * @param flow upstream flow
 * @param mode selects the mapping collector
 */
class PostReplyMapFlow(
    private val flow: n_2<Any>,
    private val mode: Int,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each mode pairs the shared upstream flow with one mapping collector. Modes 0 to 3 serve
        // this screen, and the rest serve the topic, report, search, conference top and ixnenix
        // top screens. The numbers must match what callers pass, so renumbering or inserting a
        // case silently changes which mapping runs for existing callers. Any value above 18 falls
        // to the last collector instead of failing, so an unknown mode is not reported. Each
        // collector casts the upstream value to its own state type, so a flow of the wrong type
        // throws at the first emission.
        when (mode) {
            0 -> flow.collect(PostReplyActivitySetupViewsMap2_2(collector))
            1 -> flow.collect(PostReplyActivitySetupViewsMap4_2(collector))
            2 -> flow.collect(PostReplyActivitySetupViewsMap6_2(collector))
            3 -> flow.collect(PostReplyActivitySetupViewsMap8_2(collector))
            4 -> flow.collect(PostTopicActivitySetupViewsMap10_2(collector))
            5 -> flow.collect(PostTopicActivitySetupViewsMap12_2(collector))
            6 -> flow.collect(PostTopicActivitySetupViewsMap2_2(collector))
            7 -> flow.collect(PostTopicActivitySetupViewsMap4_2(collector))
            8 -> flow.collect(PostTopicActivitySetupViewsMap6_2(collector))
            9 -> flow.collect(PostTopicActivitySetupViewsMap8_2(collector))
            10 -> flow.collect(PostTopicActivitySetupViewsMapNotNull1_2(collector))
            11 -> flow.collect(ReportComplaintActivitySetupViewsMap2_2(collector))
            12 -> flow.collect(SearchActivitySetupViewsMap1_2(collector))
            13 -> flow.collect(SearchActivitySetupViewsMap3_2(collector))
            14 -> flow.collect(SearchActivitySetupViewsMap5_2(collector))
            15 -> flow.collect(ConferenceTopFragmentSetupViewsMap2_2(collector))
            16 -> flow.collect(ConferenceTopFragmentSetupViewsMap4_2(collector))
            17 -> flow.collect(IxnenixTopFragmentSetupViewMap1_2(collector))
            18 -> flow.collect(IxnenixTopFragmentSetupViewMap3_2(collector))
            else -> flow.collect(IxnenixTopFragmentSetupViewLambda4Map1_2(collector))
        }
    }
}
