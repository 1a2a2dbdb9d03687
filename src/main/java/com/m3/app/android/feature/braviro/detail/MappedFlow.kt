/*
 * Wraps an n_2 upstream as a Flow<Any?> whose collect pushes every upstream value through one of
 * thirty branches picked by index. Branch 0 maps values inline. Each other branch wraps the
 * downstream collector in a named collector class and hands that wrapper to upstream. No state
 * lives here beyond the two constructor values. Each collect call therefore starts its own
 * upstream collection, and the same index always selects the same mapping.
 */
package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.feature.community.commentlist.CommentListCollector2
import com.m3.app.android.feature.community.commentlist.CommentListCollector4
import com.m3.app.android.feature.community.commentlist.CommentListCollector6
import com.m3.app.android.feature.community.commentlist.CommentListCollector8
import com.m3.app.android.feature.community.mypage.MyPageCollector2
import com.m3.app.android.feature.community.mypage.MyPageCollector4
import com.m3.app.android.feature.community.mypage.MyPageCollector6
import com.m3.app.android.feature.community.postreply.FirstFlagMapCollector
import com.m3.app.android.feature.community.postreply.SecondFlagMapCollector
import com.m3.app.android.feature.community.postreply.ImageListMapCollector
import com.m3.app.android.feature.community.postreply.PostReplyCollector7
import com.m3.app.android.feature.community.postreply.PostReplyNotNullCollector
import com.m3.app.android.feature.community.posttopic.PostTopicCollector1
import com.m3.app.android.feature.community.posttopic.PostTopicCollector3
import com.m3.app.android.feature.community.posttopic.PostTopicCollector5
import com.m3.app.android.feature.community.posttopic.PostTopicCollector7
import com.m3.app.android.feature.community.posttopic.PostTopicCollector9
import com.m3.app.android.feature.community.report.ReportCollector2
import com.m3.app.android.feature.community.report.ReportCollector4
import com.m3.app.android.feature.community.search.SearchCollector2
import com.m3.app.android.feature.community.search.SearchCollector4
import com.m3.app.android.feature.community.top.CommunityTopCollector1
import com.m3.app.android.feature.community.top.CommunityTopCollector3
import com.m3.app.android.feature.conference.commentlist.ConferenceCommentListCollector1
import com.m3.app.android.feature.conference.commentlist.ConferenceCommentListCollector3
import com.m3.app.android.feature.conference.postreply.ConferencePostReplyCollector1
import com.m3.app.android.feature.conference.postreply.ConferencePostReplyCollector3
import com.m3.app.android.feature.conference.postreply.ConferencePostReplyCollector5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.n_2

// Collects the upstream flow through the mapping collector selected by index.
public class MappedFlow(public val upstream: n_2<Any?>, public val index: Int) :
  Flow<Any?> {
  /**
   * Suspends until upstream finishes. An exception from the cast, a wrapper collector or the
   * downstream emit propagates to whoever called collect.
   */
  public override suspend fun collect(collector: FlowCollector<Any?>) {
    // The branch is chosen once per collect call, not per value; for example, index 5 sends every
    // value through CommentListCollector8.
    when(index) {
      0 -> upstream.collect {
        // The cast fails with ClassCastException if upstream emits anything but a
        // BraviRoDetailFragmentViewModel.UiState, ending collection.
        value: Any? ->
            	collector.emit((value as BraviRoDetailFragmentViewModel.UiState).item)
      }

      // BraviRoDetailCollector4 has no import, so it resolves from this same package.
      1 -> upstream.collect(
        BraviRoDetailCollector4(collector)
      )

      2 -> upstream.collect(
        CommentListCollector2(collector)
      )

      3 -> upstream.collect(
        CommentListCollector4(collector)
      )

      4 -> upstream.collect(
        CommentListCollector6(collector)
      )

      5 -> upstream.collect(
        CommentListCollector8(collector)
      )

      // Indices 6 to 8 use the mypage collectors, and 9 to 13 use the postreply ones. Callers
      // depend on these exact numbers, so inserting or reordering cases silently changes the
      // mapping an existing index gets.
      6 -> upstream.collect(
        MyPageCollector2(collector)
      )

      7 -> upstream.collect(
        MyPageCollector4(collector)
      )

      8 -> upstream.collect(
        MyPageCollector6(collector)
      )

      9 -> upstream.collect(
        FirstFlagMapCollector(collector)
      )

      10 -> upstream.collect(
        SecondFlagMapCollector(collector)
      )

      11 -> upstream.collect(
        ImageListMapCollector(collector)
      )

      12 -> upstream.collect(
        PostReplyCollector7(collector)
      )

      13 -> upstream.collect(
        PostReplyNotNullCollector(collector)
      )

      // Indices 14 to 18 are the posttopic collectors, in ascending order of their class-name
      // suffix.
      14 -> upstream.collect(
        PostTopicCollector1(collector)
      )

      15 -> upstream.collect(
        PostTopicCollector3(collector)
      )

      16 -> upstream.collect(
        PostTopicCollector5(collector)
      )

      17 -> upstream.collect(
        PostTopicCollector7(collector)
      )

      18 -> upstream.collect(
        PostTopicCollector9(collector)
      )

      19 -> upstream.collect(
        ReportCollector2(collector)
      )

      20 -> upstream.collect(
        ReportCollector4(collector)
      )

      21 -> upstream.collect(
        SearchCollector2(collector)
      )

      22 -> upstream.collect(
        SearchCollector4(collector)
      )

      23 -> upstream.collect(
        CommunityTopCollector1(collector)
      )

      24 -> upstream.collect(
        CommunityTopCollector3(collector)
      )

      // Indices 25 to 28, together with the fallback, all use conference collectors.
      25 -> upstream.collect(
        ConferenceCommentListCollector1(collector)
      )

      26 -> upstream.collect(
        ConferenceCommentListCollector3(collector)
      )

      27 -> upstream.collect(
        ConferencePostReplyCollector1(collector)
      )

      // This is the last explicit case. Any other index, such as 29 or -1, falls through to
      // ConferencePostReplyCollector5 instead of failing, so a mistyped index is not caught here.
      28 -> upstream.collect(
        ConferencePostReplyCollector3(collector)
      )

      else -> upstream.collect(
        ConferencePostReplyCollector5(collector)
      )
    }
  }
}
