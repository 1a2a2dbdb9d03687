/*
 * Function0 that notifies the navigator's community agreement checker and then starts
 * CommentListActivity with an intent built from the stored context, flags, comment id and launcher
 * id.
 */
package com.m3.app.android.navigator;

import android.content.Context;

import com.m3.app.android.domain.community.model.CommunityCommentId;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.community.commentlist.CommentListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * コメント一覧画面を開くCommunityNavigatorのラムダ実装クラス
 */
@SuppressWarnings({"ParameterName", "ValueParameterName", "Indentation", "FunctionName", "ConstantValue", "UnusedVariable"})
public final class NavigatorOpenCommentList implements Function0 {
  public final CommunityNavigator navigator;

  public final Context context;

  // Passed unchanged to IntentBuilder.newIntent; this class gives the value no meaning of its own.
  public final int flags;

  public final CommunityCommentId commentId;

  public final LauncherId launcherId;

  public  NavigatorOpenCommentList(final CommunityNavigator receiver$0,
      final Context context,
      final int $flags,
      final CommunityCommentId commentId,
      final LauncherId launcherId)  {
    this.navigator= receiver$0;
    this.context= context;
    this.flags= $flags;
    this.commentId= commentId;
    this.launcherId= launcherId;
  }

  @Override()
  public final Object invoke() {
    
    // The notification comes first, so it has already happened if building the intent or starting
    // the activity throws.
    navigator.communityAgreementChecker.notifyOpenCommentList();
    context.startActivity(CommentListActivity.IntentBuilder.newIntent(context, flags, commentId, launcherId));
  return Unit.INSTANCE;}
}
