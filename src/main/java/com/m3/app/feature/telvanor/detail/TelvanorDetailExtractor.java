/*
 * Function0 that, depending on kind, reads the detail parameter or the launcher id from the
 * activity's starting Intent, or finishes the activity.
 */
package com.m3.app.feature.telvanor.detail;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * TelvanorDetailActivityのIntent引数取得と終了処理を行うラムダ実装クラス
 */
@SuppressWarnings({"ParameterName", "ValueParameterName", "Indentation", "FunctionName", "ConstantValue", "UnusedVariable"})
public final class TelvanorDetailExtractor implements Function0 {
  public final int kind;

  public final TelvanorDetailActivity activity;

  public  TelvanorDetailExtractor(final TelvanorDetailActivity activity, final int $kind)  {
    this.kind= $kind;
    this.activity= activity;
  }

  @Override()
  public final Object invoke() {
    Object value = null;
    TelvanorDetailActivity activity = this.activity;
    switch (kind) {
  case 0:
  {
    // A missing extra and one of another type both leave value null; a String stored under this
    // key, for example, fails the instanceof check and the call throws IllegalArgumentException.
    Serializable serializableExtra = activity.getIntent().getSerializableExtra("arg_detail_parameter");
    if (serializableExtra instanceof TelvanorDetailParameter) {
      value = (TelvanorDetailParameter) serializableExtra;
    }
    if (value == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    return value;
  }
  case 1:
  {
    // Same rule as kind 0, under the launcher-id key; the key strings must match those used when
    // the Intent was built.
    Serializable serializableExtra = activity.getIntent().getSerializableExtra("arg_launcher_id");
    if (serializableExtra instanceof LauncherId) {
      value = (LauncherId) serializableExtra;
    }
    if (value == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    return value;
  }
  default:
  // Any kind other than 0 or 1 finishes the activity and returns Unit instead of a value.
  activity.finish();
  return Unit.INSTANCE;
}
  }
}
