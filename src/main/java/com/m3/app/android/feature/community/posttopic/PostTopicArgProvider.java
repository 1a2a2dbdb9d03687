/*
 * Lazily supplies values for the post topic screen: kind chooses the branch, and source is the
 * PostTopicActivity for kinds 0 and 1 or the PostTopicViewModel otherwise. Both campaign id
 * branches return null when nothing is available instead of throwing.
 */
package com.m3.app.android.feature.community.posttopic;

import com.m3.app.android.domain.community.model.CommunityPostCampaignId;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class PostTopicArgProvider implements Function0 {
    public final int kind;
    public final Object source;

    public PostTopicArgProvider(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    // 0: campaign id from the intent, 1: file provider authority, otherwise: campaign id held by the view model.
    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                int flag0 = PostTopicActivity.defaultFlag;
                Serializable serializableExtra = ((PostTopicActivity) obj).getIntent().getSerializableExtra("arg_post_campaign_id");
                // An absent extra, or one of another type, yields null rather than an exception.
                if (serializableExtra instanceof CommunityPostCampaignId) {
                    return (CommunityPostCampaignId) serializableExtra;
                }
                return null;
            case 1:
                int flag1 = PostTopicActivity.defaultFlag;
                return androidx.compose.foundation.text.selection.j_2.m(((PostTopicActivity) obj).getPackageName(), ".provider");
            default:
                Number number = ((PostTopicViewModel) obj).getTopicId();
                if (number != null) {
                    // Example: a topic id of 42 becomes CommunityPostCampaignId(42), while a null
                    // topic id gives null.
                    return new CommunityPostCampaignId(number.intValue());
                }
                return null;
        }
    }
}
