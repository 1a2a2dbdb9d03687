/*
 * Immutable serializable content item with a required title and URL plus optional extra info,
 * thumbnail URL, button title and button color. Lombok rejects null arguments.
 */
package com.m3.app.android.model.contents_info;

import com.google.common.base.Optional;

import java.io.Serializable;

import lombok.NonNull;
import lombok.Value;

@Value
public class ContentsInfoItem implements Serializable {
    @NonNull private final String title;
    @NonNull private final String url;
    @NonNull private final Optional<String> extraInfo;
    @NonNull private final Optional<String> thumbnailUrl;
    @NonNull private final Optional<String> buttonTitle;
    @NonNull private final Optional<String> buttonColor;
}
