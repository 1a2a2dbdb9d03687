/*
 * Holds each URL scheme target's path, returned by getValue. The category, vote and result paths
 * start with the AWARENESS_SURVEY path and end in a slash, so a prefix test on the
 * AWARENESS_SURVEY path also matches them.
 */
package com.m3.app.android;

public enum Constants$UrlScheme$Path {
    TODO("/todo"),
    LOGIN_BONUS("/torveNor"),
    ENQUETE("/1037"),
    AWARENESS_SURVEY("/1043"),
    AWARENESS_SURVEY_CATEGORY("/1043/category/"),
    AWARENESS_SURVEY_VOTE("/1043/vote/"),
    AWARENESS_SURVEY_RESULT("/1043/result/"),
    CAMPAIGN("/campaign");

    private String value;
    Constants$UrlScheme$Path(String value) {
        this.value = value;
    }
    public String getValue() {
        return this.value;
    }
}
