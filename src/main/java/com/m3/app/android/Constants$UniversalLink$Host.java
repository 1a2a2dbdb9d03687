/*
 * Pairs each universal link target with the host string that getValue returns; each value is fixed
 * when the constant is built.
 */
package com.m3.app.android;

public enum Constants$UniversalLink$Host {
    IXNENIX("portal.example"),
    DOCPEDIALIFE("life.portal.example");
    private String value;
    Constants$UniversalLink$Host(String value) {
        this.value = value;
    }
    public String getValue() {
        return this.value;
    }
}
