/*
 * Empty interface: it declares no methods, so implementing it adds no obligations.
 */
package com.m3.app.android.feature.lounge.topic;

public interface TopicEntryPoint {}
