/*
 * Packages a callback and an article as a no-argument function, so that calling invoke later runs
 * onAction with that article and returns Unit.
 */
package com.m3.app.android.feature.pharmacisttop.section;

import domain.pharmacisttop.model.MitaRoArticle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SectionActionRunner implements Function0<Unit> {
  public final int kind;

  public final Function1<MitaRoArticle, Unit> onAction;

  /**
   * Captured at construction and passed unchanged on every invoke, so repeated calls report the
   * same article.
   */
  public final MitaRoArticle item;

  public SectionActionRunner(Function1<MitaRoArticle, Unit> onAction,
      MitaRoArticle item, int kind) {
    this.kind = kind;
    this.onAction = onAction;
    this.item = item;
  }

  @Override
  public final Unit invoke() {
    // Every kind runs the same callback with the item.
    this.onAction.invoke(this.item);
    return Unit.INSTANCE;
  }
}
