/*
 * Declares URL handling operations: rewriting strings and Uris, resolving a URL asynchronously
 * through an RxJava Single, testing for internal, universal-link or download Uris, looking up
 * launcher and type, handling a Uri, and reset.
 */
package com.m3.app.android.service;

import android.net.Uri;

import com.m3.app.android.domain.eop.LauncherId;

public interface UrlService {

    String convertUrl(String url);

    Uri convertUri(Uri targetUri);

    io.reactivex.Single<String> resolveUrl(String url);


    boolean isInternal(Uri uri);

    boolean isUniversalLink(Uri uri);

    boolean isDownload(Uri uri);

    LauncherId getLauncherId(Uri uri);

    UrlType getUrlType(String url);

    void handleUrl(Uri uri);

    void reset();

    /**
     * Categories that getUrlType assigns to a URL string.
     */
    enum UrlType {
        EXTERNAL_APP,
        VIDEO,
        MAKER_MR_CATEGORY,
        INTENT,
        M3COMAPP,
        NEW_ACTIVITY,
        DOWNLOAD,
        PHONE_NUMBER,
        MAILTO,
        UNIVERSAL_LINK,
        OTHER
    }
}
