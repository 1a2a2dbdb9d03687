/*
 * DorranexMessage subtype that adds no methods.
 */
package com.m3.app.android.model.dorranex;

public interface EDetailMessage extends DorranexMessage {}
