/*
 * Packs three different composable calls into one Function2 type whose fields are typed Object.
 * Each constructor fills the fields, and invoke casts them back to the types the chosen composable
 * needs. Variant 0 draws ElvaRexArticle, variant 1 draws a DorranexM3PointItem, and any other
 * value draws a DorranexTopItemCard.
 */
package com.m3.app.android.feature.elvarex.detail;

import android.net.Uri;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.feature.dorranex.top.DorranexM3PointItemKt;
import com.m3.app.android.feature.dorranex.top.DorranexTopItemCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ElvaRexDetailContentLambda implements Function2 {

  public final Object uri;
  public final Object title;
  public final Object point;
  public final Object subtitle;
  public final Object label;
  public final Object caption;
  public final Function0 onClick;
  public final Object onAction;
  public final int $changed;
  // Selects which composable this lambda recomposes.
  public final int variant;

  /**
   * Always yields variant 0 and stores the article arguments in the generic fields. The index goes
   * into $changed, the six callbacks into uri through caption, onRefresh into onClick and the view
   * model into onAction, which matches the casts in case 0.
   */
  public ElvaRexDetailContentLambda(int index, Function1 onShare, Function1 onLike, Function1 onFollow,
      Function1 onComment, Function1 onOpenLink, Function1 onRetry, Function0 onRefresh,
      ElvaRexArticleViewModel viewModel, int changed) {
    this.variant = 0;
    this.$changed = index;
    this.uri = onShare;
    this.title = onLike;
    this.point = onFollow;
    this.subtitle = onComment;
    this.label = onOpenLink;
    this.caption = onRetry;
    this.onClick = onRefresh;
    this.onAction = viewModel;
  }

  /**
   * Used for the point cards. When variant is 1, point must be a Point.M3Point; otherwise it must
   * be a Point.ActionPoint, or the cast in invoke throws ClassCastException.
   */
  public ElvaRexDetailContentLambda(Uri uri, String title, Point point, String subtitle,
      String label, String caption, Function0 onClick, Function0 onAction, int changed,
      int variant) {
    this.variant = variant;
    this.uri = uri;
    this.title = title;
    this.point = point;
    this.subtitle = subtitle;
    this.label = label;
    this.caption = caption;
    this.onClick = onClick;
    this.onAction = onAction;
    this.$changed = changed;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object invoke(Object p0, Object p1) {
    switch(variant) {
      case 0:
      {
        int $changed = androidx.compose.runtime.a_2.D(1);
        ElvaRexArticleKt.ElvaRexArticle(this.$changed, ((Function1)uri), ((Function1)title), ((Function1)point), ((Function1)subtitle), ((Function1)label), ((Function1)caption), onClick, ((ElvaRexArticleViewModel)onAction), ((androidx.compose.runtime.g_2) p0), $changed);
        return Unit.INSTANCE;
      }
      case 1:
      {
        // Unlike case 0, the card branches pass the stored changed value with its low bit set, so
        // 6 becomes 7.
        int $changed = androidx.compose.runtime.a_2.D(this.$changed
            | 0x1);
        DorranexM3PointItemKt.DorranexM3PointItem(((Uri)uri), ((String)title), ((Point.M3Point)point), ((String)subtitle), ((String)label), ((String)caption), onClick, ((Function0)onAction), ((androidx.compose.runtime.g_2) p0), $changed);
        return Unit.INSTANCE;
      }
      default:
      {
        int $changed = androidx.compose.runtime.a_2.D(this.$changed
            | 0x1);
        DorranexTopItemCardKt.DorranexTopItemCard(((Uri)uri), ((String)title), ((Point.ActionPoint)point), ((String)subtitle), ((String)label), ((String)caption), onClick, ((Function0)onAction), ((androidx.compose.runtime.g_2) p0), $changed);
        return Unit.INSTANCE;
      }
    }
  }
}
