/*
 * Bundles two deferred actions of LoungeGroupListActivity into one Function0, and the kind value
 * picks which one runs. Kind 0 returns the LoungeGroupTag from the launching Intent. Any other
 * kind finishes the activity and returns Unit.
 */
package com.m3.app.android.feature.lounge.grouplist;

import com.m3.app.android.domain.lounge.model.LoungeGroupTag;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * lambda action for group list.
 */
public final class GroupListActivityAction implements Function0 {

    /** 実行する処理の種別です。 */
    public final int kind;
    public final LoungeGroupListActivity activity;

    public GroupListActivityAction(LoungeGroupListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        LoungeGroupListActivity activity = this.activity;
        switch (kind) {
            case 0:
                // LoungeGroupListActivity lambda.
                // Intent の group tag を取得する。
                // Reads the group tag passed in the launching Intent under "arg_group_tag".
                Serializable serializableExtra = activity.getIntent().getSerializableExtra("arg_group_tag");
                // A missing extra and an extra of some other Serializable type both become null
                // here, so both end in the exception below.
                LoungeGroupTag loungeGroupTag = serializableExtra instanceof LoungeGroupTag ? (LoungeGroupTag) serializableExtra : null;
                if (loungeGroupTag != null) {
                    return loungeGroupTag;
                }
                // The branch throws rather than returning null, so a caller of kind 0 gets either
                // a non-null LoungeGroupTag or an IllegalArgumentException.
                throw new IllegalArgumentException("Required value was null.");
            default:
                // LoungeGroupListActivity lambda.
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
