/*
 * Forwards the article index, seven captured callbacks and the view model to ElvaRexArticle when
 * Compose invokes it, using the first argument as the composer.
 */
package com.m3.app.android.feature.elvarex.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose lambda that draws ElvaRexArticle with the captured callbacks and view model.
 */
public final class ElvaRexDetailComposable implements Function2 {

  public final Function1 onShare;
  public final Function1 onLike;
  public final Function1 onFollow;
  public final Function1 onComment;
  public final Function1 onOpenLink;
  public final Function1 onRetry;
  public final Function0 onRefresh;
  public final ElvaRexArticleViewModel viewModel;
  public final int index;

  /**
   * Argument order matches the ElvaRexArticle call in invoke: the index first, then the six
   * one-argument callbacks, the no-argument refresh callback and the view model.
   */
  public ElvaRexDetailComposable(int index, Function1 onShare, Function1 onLike, Function1 onFollow,
      Function1 onComment, Function1 onOpenLink, Function1 onRetry, Function0 onRefresh,
      ElvaRexArticleViewModel viewModel, int changed) {
    this.index = index;
    this.onShare = onShare;
    this.onLike = onLike;
    this.onFollow = onFollow;
    this.onComment = onComment;
    this.onOpenLink = onOpenLink;
    this.onRetry = onRetry;
    this.onRefresh = onRefresh;
    this.viewModel = viewModel;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object invoke(Object p0, Object p1) {
    // Only the first argument is used. The second is ignored, and the call always returns Unit.
    int $changed = androidx.compose.runtime.a_2.D(1);
    ElvaRexArticleKt.ElvaRexArticle(index, onShare, onLike, onFollow, onComment, onOpenLink, onRetry, onRefresh, viewModel, ((androidx.compose.runtime.g_2) p0), $changed);
    return Unit.INSTANCE;
  }
}
