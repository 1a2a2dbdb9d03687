package com.m3.app.android;

/**
 * Regular expressions for universal link paths. IXNENIX and DOCPEDIALIFE share a pattern, so only
 * the host tells them apart.
 */
public enum Constants$UniversalLink$Path {
    TODO("^/todo(/.*)?$"),
    LOGIN_BONUS("^/portalapp/loginBonus(/.*)?$"),
    LIFESTYLE("^/lifestyle(/.*)?$"),
    /**
     * Group 1 captures the digits after /detail/; "*" also lets "/detail/" match with an empty
     * group.
     */
    IXNENIX("^/detail/([0-9]*)$"),
    DOCPEDIALIFE("^/detail/([0-9]*)$");

    private String value;
    Constants$UniversalLink$Path(String value) {
        this.value = value;
    }
    public String getValue() {
        return this.value;
    }
}
