/*
 * Function0 that reports an action to the community agreement checker of the given
 * CommunityNavigator and returns Unit.
 */
package com.m3.app.android.navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * CommunityNavigatorのラムダ実装クラス
 */
@SuppressWarnings({"ParameterName", "ValueParameterName", "Indentation", "FunctionName", "ConstantValue", "UnusedVariable"})
public final class NavigatorAction implements Function0 {
  // Selects a switch branch, but all four branches make the same notifyAction call, so its value
  // does not change what invoke does.
  public final int kind;

  public final CommunityNavigator navigator;

  // The navigator comes first and kind second.
  public  NavigatorAction(final CommunityNavigator receiver$0, final int kind)  {
    this.kind= kind;
    this.navigator= receiver$0;
  }

  @Override()
  public final Object invoke() {
    switch (kind) {
      case 0:
        navigator.communityAgreementChecker.notifyAction();
        return Unit.INSTANCE;
      case 1:
        navigator.communityAgreementChecker.notifyAction();
        return Unit.INSTANCE;
      case 2:
        navigator.communityAgreementChecker.notifyAction();
        return Unit.INSTANCE;
      default:
        navigator.communityAgreementChecker.notifyAction();
        return Unit.INSTANCE;
    }
  }
}
